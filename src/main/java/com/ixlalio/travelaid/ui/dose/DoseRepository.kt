/*
 * Computes sunscreen amounts from fixed body-area and duration tables, and keeps reapply timing
 * and a usage ledger in MMKVStore. singleDoseMl turns a scope and a duration into millilitres,
 * which pumpCount, palmText and breakdownText turn into display forms. markApply stores the
 * last-apply timestamp that minutesSinceApply, nextApplyAt, countdownText and appliedToday read.
 * recordApply separately adds to the count and ml totals that usableDays reads and resetLedger
 * clears. The UV slot list is fixed and rebuilt on every call.
 */
package com.ixlalio.travelaid.ui.dose

import com.ixlalio.travelaid.util.MMKVStore
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * 防晒剂量的计算 + 涂抹台账仓库。
 *
 *  - 体表范围 × 外出时长 × 补涂轮次 → 单次涂抹量(ml)
 *  - 涂抹量 → 推压次数 / 掌心数
 *  - 按时段 UV 推荐补涂最佳/最差时刻
 */
object DoseRepository {

    data class BodyScope(val id: Int, val name: String, val factor: Double)
    data class DurationScope(val id: Int, val name: String, val minutes: Int)

    val bodyScopes = listOf(
        BodyScope(0, "仅面部", 1.0),
        BodyScope(1, "面＋颈", 1.6),
        BodyScope(2, "全身", 7.5),
        BodyScope(3, "儿童全身", 5.0)
    )

    val durations = listOf(
        DurationScope(0, "30 分钟", 30),
        DurationScope(1, "1 小时", 60),
        DurationScope(2, "2 小时", 120),
        DurationScope(3, "3 小时", 180)
    )

    /** 建议涂抹间隔：90 / 120 / 150 分钟 */
    val intervals = listOf(90, 120, 150)

    /** 按体表范围与外出时长计算单次涂抹量(ml)，未知 id 取首项 */
    fun singleDoseMl(scopeId: Int, durationId: Int): Double {
        val s = bodyScopes.firstOrNull { it.id == scopeId } ?: bodyScopes[0]
        val d = durations.firstOrNull { it.id == durationId } ?: durations[0]
        val base = s.factor * 1.2                       // 基础量
        /**
         * Each hour beyond the first adds 0.6 of the base dose, prorated, so 90 minutes adds 0.3.
         * For example, full body (7.5) for 2 hours gives base 9.0 and rounds 0.6, so 9.0 × 1.6 =
         * 14.4 ml.
         */
        val rounds = (d.minutes - 60).coerceAtLeast(0) / 60.0 * 0.6 // 补涂轮次累加
        val ml = base * (1.0 + rounds)
        return ((ml * 10).roundToInt() / 10.0)          // 保留 1 位
    }

    /** 0.4ml/次 的推压次数 */
    fun pumpCount(ml: Double): Int = (ml / 0.4).roundToInt().coerceAtLeast(0)

    /** 每 0.5ml 折算一个掌心，精确到半个 */
    fun palmText(ml: Double): String {
        // Rounds to the nearest half palm: 1.3 ml gives 2.6, doubled to 5.2, rounded to 5, so 2.5
        // palms, shown as five half palms.
        val palms = ((ml / 0.5) * 2).roundToInt() / 2.0
        return if (palms % 1.0 == 0.0) "${palms.toInt()} 个掌心" else "半个掌心 × ${(palms * 2).toInt()}（约 $palms 掌心）"
    }

    /** 拆解文案：面部用量 + 总量 */
    fun breakdownText(scopeId: Int, durationId: Int): String {
        // The face figure always uses the face-only base of 1.2 with the same duration rounds,
        // whatever the scope. For 3 hours extra is 2 and rounds is 2.2, giving 2.6 ml.
        val extra = extraRounds(durationId)
        val rounds = 1.0 + extra * 0.6
        val total = singleDoseMl(scopeId, durationId)
        return "面部 ${(rounds * 1.2 * 10).roundToInt() / 10.0}ml · 总量 ${total}ml"
    }

    /**
     * Returns the prorated hours past the first 60 minutes, so 30 and 60 minutes both give 0. This
     * is the same formula singleDoseMl applies inline.
     */
    private fun extraRounds(durationId: Int): Double {
        val d = durations.firstOrNull { it.id == durationId } ?: durations[0]
        return (d.minutes - 60).coerceAtLeast(0) / 60.0
    }

    // ── 补涂间隔记忆 ──

    private const val KEY_INTERVAL = "dose_interval"
    private const val KEY_LAST_APPLY = "dose_last_apply" // 上次补涂时间戳
    private const val KEY_APPLY_ML = "dose_apply_ml"
    private const val KEY_APPLY_COUNT = "dose_apply_count"

    /**
     * Defaults to 120 minutes when nothing is stored; setInterval stores any value as given.
     */
    fun currentInterval(): Int = MMKVStore.getInt(KEY_INTERVAL, 120)
    fun setInterval(minutes: Int) { MMKVStore.putInt(KEY_INTERVAL, minutes) }

    fun lastApplyAt(): Long = MMKVStore.getLong(KEY_LAST_APPLY, 0L)
    fun markApply(at: Long = System.currentTimeMillis()) { MMKVStore.putLong(KEY_LAST_APPLY, at) }

    fun minutesSinceApply(now: Long = System.currentTimeMillis()): Int {
        val last = lastApplyAt()
        // Returns -1 when no apply was ever marked; otherwise the elapsed milliseconds are floored
        // to whole minutes.
        return if (last <= 0L) -1 else ((now - last) / 60_000L).toInt()
    }

    fun nextApplyAt(now: Long = System.currentTimeMillis()): Long {
        // With no stored apply, counting starts from now, so the countdown shows a full interval.
        val last = if (lastApplyAt() > 0L) lastApplyAt() else now
        return last + currentInterval() * 60_000L
    }

    /** 距下次补涂的倒计时文案（mm:ss） */
    fun countdownText(now: Long = System.currentTimeMillis()): String {
        val remain = (nextApplyAt(now) - now).coerceAtLeast(0L) / 1000L
        val m = remain / 60
        val s = remain % 60
        // %02d sets only a minimum width, so a 150-minute interval shows 150:00. Once the time is
        // due, it stays at 00:00.
        return "%02d:%02d".format(m, s)
    }

    // ── 防晒档周台账（可持久） ──

    fun recordApply(ml: Double) {
        // Each call reads and then writes both totals. It does not touch the last-apply timestamp,
        // so callers need markApply as well.
        MMKVStore.putInt(KEY_APPLY_COUNT, MMKVStore.getInt(KEY_APPLY_COUNT, 0) + 1)
        MMKVStore.putDouble(KEY_APPLY_ML, MMKVStore.getDouble(KEY_APPLY_ML, 0.0) + ml)
    }

    fun weekApplyCount(): Int = MMKVStore.getInt(KEY_APPLY_COUNT, 0)

    fun totalMl(): Double = MMKVStore.getDouble(KEY_APPLY_ML, 0.0)

    /** 按 50ml 瓶容量粗估剩余可用天数 */
    fun usableDays(): Int {
        val used = totalMl()
        if (used <= 0) return 0
        val bottle = 50.0
        // Only the ml used in the current 50 ml bottle counts. 70 ml used leaves 30 ml, and 30 / 6
        // gives 5 days; exactly 50 ml gives remainder 0 and 8 days.
        val remainder = (used % bottle)
        val left = bottle - remainder
        val days = (left / 6.0).roundToInt()
        return days.coerceAtLeast(0)
    }

    /** 判断今天是否已记过补涂（date 相同即有记录） */
    fun appliedToday(): Boolean {
        val last = MMKVStore.getLong(KEY_LAST_APPLY, 0L)
        if (last <= 0L) return false
        // Both calendars use the device's default time zone, so day boundaries follow local time.
        val c1 = Calendar.getInstance().apply { timeInMillis = last }
        val c2 = Calendar.getInstance()
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    fun resetLedger() {
        // Only the count and ml are cleared; the last-apply timestamp and the interval remain.
        MMKVStore.putInt(KEY_APPLY_COUNT, 0)
        MMKVStore.putDouble(KEY_APPLY_ML, 0.0)
    }

    // ── UV 时段推荐 ──

    data class SlotCard(val title: String, val uv: Int, val level: String, val note: String)

    fun slotCards(): List<SlotCard> = listOf(
        SlotCard("清晨 6–9", 3, "低", "露水与雾气削弱直射"),
        SlotCard("上午 9–12", 6, "中等", "两小时后开始变强"),
        SlotCard("正午 12–15", 11, "极强", "一天里最陡的一段"),
        SlotCard("下午 15–18", 7, "强", "仍未回落到安全线"),
        SlotCard("傍晚 18–21", 2, "低", "角度低、路径长")
    )

    /**
     * Picks the card with the lowest UV, the evening slot at 2; worseSlot picks noon at 11.
     */
    fun betterSlot(): SlotCard = slotCards().minByOrNull { it.uv } ?: slotCards()[0]
    fun worseSlot(): SlotCard = slotCards().maxByOrNull { it.uv } ?: slotCards()[2]
}
