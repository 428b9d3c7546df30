/*
 * Turns a trip description into a fixed, rule-driven sun plan. buildPlan clamps duration and UV,
 * then splits the usable minutes into exposed and shaded time by coverage ratio. It lays them out
 * as a prep step, repeated exposure and shade-rest rounds with optional reapply stops, and a
 * cooldown. Two private helpers spread minutes evenly across rounds and choose which rounds get a
 * reapply stop. A risk score built from UV, exposure, coverage, skin type and scene picks the risk
 * level, and every enum's of() lookup falls back to a default on an unknown key.
 */
package com.ixlalio.travelaid.ui.shade

import kotlin.math.roundToInt

/**
 * 轮换式树荫路线引擎：把一次出行拆成「暴晒 → 树荫休整(可补水)」多轮交替段，
 * 在树荫休整段后安排补涂时间点，并给出风险评分。
 * 算法为确定性规则映射（基于 UV 指数 + 行走时长 + 阴影覆盖 + 肤质/场景），无随机。
 */
object ShadeRouteEngine {

    // ---------- 出发时段：决定本次行程 UV 指数基线 ----------
    enum class DepartureSlot(
        val key: String,
        val label: String,
        val baseUv: Int,
        val timeHint: String
    ) {
        DAWN("dawn", "清晨", 3, "07:00"),
        MORNING("morning", "上午", 7, "10:00"),
        AFTERNOON("afternoon", "午后", 10, "13:30"),
        EVENING("evening", "傍晚", 2, "17:30");

        companion object {
            /**
             * An unknown key yields MORNING, so a bad key still gives a base UV of 7.
             */
            fun of(key: String) = values().firstOrNull { it.key == key } ?: MORNING
        }
    }

    // ---------- 出行场景：影响风险修正与补涂间隔 ----------
    enum class ShadeScene(val key: String, val label: String, val riskOffset: Double) {
        COMMUTE("commute", "街区通勤", 0.0),
        PARK("park", "公园漫步", -4.0),
        HIKE("hike", "山道徒步", 6.0),
        /**
         * WATER adds the largest risk offset, and in buildPlan it also forces the 60-minute
         * reapply interval whatever the UV.
         */
        WATER("water", "滨水游玩", 10.0);

        companion object {
            fun of(key: String) = values().firstOrNull { it.key == key } ?: COMMUTE
        }
    }

    // ---------- 树荫覆盖率档位 ----------
    enum class ShadeCoverage(val key: String, val label: String, val ratio: Int) {
        LOW("low", "低 20%", 20),
        MEDIUM("medium", "中 50%", 50),
        /**
         * The ratio is a percentage: buildPlan exposes (100 - ratio)% of usable minutes and
         * subtracts ratio * 0.2 from the risk score.
         */
        HIGH("high", "高 75%", 75);

        companion object {
            fun of(key: String) = values().firstOrNull { it.key == key } ?: MEDIUM
        }
    }

    // ---------- 路线段类型 ----------
    enum class SegmentType(val key: String, val label: String) {
        PREP("prep", "出发成膜准备"),
        EXPOSURE("exposure", "暴晒推进段"),
        SHADE_REST("shade_rest", "树荫休整+补水"),
        REAPPLY("reapply", "补涂节点"),
        COOLDOWN("cooldown", "返程降温");

        companion object {
            fun of(key: String) = values().firstOrNull { it.key == key } ?: SHADE_REST
        }
    }

    enum class RiskLevel(val key: String, val label: String) {
        LOW("low", "低风险"),
        MEDIUM("medium", "中风险"),
        HIGH("high", "高风险");

        companion object {
            fun of(key: String) = values().firstOrNull { it.key == key } ?: MEDIUM
        }
    }

    enum class SyncState(val key: String) {
        PENDING("pending"),
        SYNCED("synced");

        companion object {
            fun of(key: String) = values().firstOrNull { it.key == key } ?: PENDING
        }
    }

    /**
     * index equals the segment's position in the list, and id embeds it, so ids are unique within
     * one plan.
     */
    data class ShadeSegment(
        val id: String,
        val index: Int,
        val type: SegmentType,
        val title: String,
        val instruction: String,
        val durationMinutes: Int,
        val isShaded: Boolean,
        val completed: Boolean = false
    )

    data class ShadePlanResult(
        val resolvedTitle: String,
        val totalMinutes: Int,
        val uvIndex: Int,
        val segments: List<ShadeSegment>,
        val exposureMinutes: Int,
        val shadeRestMinutes: Int,
        val riskScore: Int,
        val riskLevel: RiskLevel,
        val recommendedReapplyCount: Int
    )

    /**
     * uvIndex defaults to the chosen slot's baseUv, so a caller that sets only departureSlot gets
     * that slot's UV; an explicit uvIndex overrides it.
     */
    data class ShadeRouteInput(
        val title: String = "",
        val scene: ShadeScene = ShadeScene.COMMUTE,
        val totalMinutes: Int = 60,
        val coverage: ShadeCoverage = ShadeCoverage.MEDIUM,
        val departureSlot: DepartureSlot = DepartureSlot.MORNING,
        val skinType: String = "natural",
        val uvIndex: Int = departureSlot.baseUv
    )

    fun buildPlan(input: ShadeRouteInput): ShadePlanResult {
        /**
         * Clamping keeps usable at 20 or more. The shortest trip, 30 minutes, leaves 30 - 5 - 5 =
         * 20, so the segment durations below add up to total.
         */
        val total = input.totalMinutes.coerceIn(30, 240)
        val uv = input.uvIndex.coerceIn(0, 12)
        val resolvedTitle = input.title.trim().ifEmpty { "${input.departureSlot.label}${input.scene.label}" }

        val prepMinutes = 5                                        // 防晒成膜准备固定 5 分钟
        val cooldownMinutes = if (total >= 60) 10 else 5            // 返程降温
        val usable = (total - prepMinutes - cooldownMinutes).coerceAtLeast(20)

        // 暴晒占比随覆盖率降低线性增加：低覆盖约 80%，高覆盖约 25%
        val exposure = (usable * (100 - input.coverage.ratio) / 100.0).roundToInt().coerceIn(4, usable - 4)
        /**
         * Example with 60 minutes and MEDIUM coverage: usable is 45, exposure is round(22.5) = 23,
         * and shade is 22. The 4-minute floor and ceiling on exposure keep both parts non-empty.
         */
        val shade = usable - exposure

        // 补涂间隔（分钟）：UV 越强、白皮越要勤补；出发时段强度已折入 uv
        val intervalMinutes = when {
            // UV 8+ or water sets 60 minutes, and fair skin then takes 15 off, so the 45 floor
            // equals the shortest interval this can produce.
            uv >= 8 || input.scene == ShadeScene.WATER -> 60
            uv >= 5 -> 90
            else -> 120
        }.let { if (input.skinType == "fair") it - 15 else it }.coerceAtLeast(45)

        // 推荐补涂次数：总时长 / 补涂间隔，强 UV 且行程不短时至少 1 次，最多 4 次
        val recommendedReapplyCount = (total / intervalMinutes)
            .coerceAtLeast(if (uv >= 7 && total >= 60) 1 else 0)
            .coerceIn(0, 4)

        // 多轮交替：约每 45 分钟一轮，1~4 轮
        val rounds = ((total + 29) / 45).coerceIn(1, 4)

        // 树荫时长容不下每轮 2 分钟休整与每次 4 分钟补涂时，补涂缩短为 2 分钟；仍不足则取消补涂
        var reapplyCount = recommendedReapplyCount.coerceAtMost(rounds)
        var reapplyMinutes = 4
        /**
         * spare is what shade leaves after each reapply at 4 minutes and a 2-minute rest per
         * round. For example, shade 9 with 2 rounds and 2 reapplies gives -3, while 9 - 4 - 4 = 1
         * keeps the reapplies at 2 minutes.
         */
        val spare = shade - reapplyCount * 4 - rounds * 2
        if (spare < 0) {
            if (shade - reapplyCount * 2 - rounds * 2 >= 0) {
                reapplyMinutes = 2
            } else {
                reapplyMinutes = 0
                reapplyCount = 0
            }
        }
        /**
         * Reapply minutes are carved out of shade time, so rest and reapply segments together
         * still sum to shade; in the 60-minute example this is 22 - 4 = 18.
         */
        val shadeRest = shade - reapplyCount * reapplyMinutes

        val exposureSlices = distributeMinutes(exposure, rounds)
        val restSlices = distributeMinutes(shadeRest, rounds)
        /**
         * reapplyCount never exceeds rounds, so this returns exactly reapplyCount distinct rounds
         * and the loop emits that many REAPPLY segments.
         */
        val reapplyRounds = pickReapplyRounds(rounds, reapplyCount)

        val segments = mutableListOf<ShadeSegment>()
        var sequence = 0
        /**
         * The helper shares segments and sequence, so call order fixes each segment's index and
         * id.
         */
        fun addSegment(type: SegmentType, title: String, instruction: String, duration: Int, isShaded: Boolean) {
            segments += ShadeSegment(
                id = "seg_${sequence}_${type.key}",
                index = sequence,
                type = type,
                title = title,
                instruction = instruction,
                durationMinutes = duration,
                isShaded = isShaded
            )
            sequence++
        }

        addSegment(
            SegmentType.PREP, "出发成膜准备",
            "足量涂抹防晒并佩戴遮阳帽镜，成膜后再步入日光路段",
            prepMinutes, true
        )
        /**
         * reapplyNo numbers reapply stops 1..n, independently of the round number.
         */
        var reapplyNo = 0
        repeat(rounds) { round ->
            addSegment(
                SegmentType.EXPOSURE, "第 ${round + 1} 段 · 暴晒推进",
                "${input.scene.label}露天行进，尽量沿建筑或行道树阴影侧行走",
                exposureSlices[round], false
            )
            addSegment(
                SegmentType.SHADE_REST, "第 ${round + 1} 次 · 树荫休整+补水",
                "进入树荫或廊道歇脚，小口补水 150ml 并降低体表温度",
                restSlices[round], true
            )
            // In the 60-minute MORNING commute there is one round and round 0 is picked, giving
            // PREP 5, EXPOSURE 23, SHADE_REST 18, REAPPLY 4 and COOLDOWN 10.
            if (round in reapplyRounds) {
                reapplyNo++
                addSegment(
                    SegmentType.REAPPLY, "第 $reapplyNo 次 · 补涂节点",
                    "重点补涂颧骨、鼻梁、耳后与手背，防止汗液带走防护膜",
                    reapplyMinutes, true
                )
            }
        }
        addSegment(
            SegmentType.COOLDOWN, "返程降温与核查",
            "回到阴凉室内洗脸降温并保湿，如发红发热可去修复工具做自评",
            cooldownMinutes, true
        )

        // 风险评分：UV 强度 + 裸露时长 + 覆盖率修正 + 肤质/场景修正
        val riskScore = (uv * 6.0 + (exposure / 180.0 * 30.0).coerceAtMost(35.0) - input.coverage.ratio * 0.2 +
            when (input.skinType) {
                "fair" -> 12.0
                "dark" -> -8.0
                else -> 0.0
            } + input.scene.riskOffset)
            .roundToInt().coerceIn(5, 100)
        /**
         * For that trip the score is 7*6 + 23/180*30 (3.83) - 50*0.2 = 35.83, which rounds to 36
         * and falls in MEDIUM.
         */
        val riskLevel = when {
            riskScore >= 65 -> RiskLevel.HIGH
            riskScore >= 35 -> RiskLevel.MEDIUM
            else -> RiskLevel.LOW
        }

        /**
         * shadeRestMinutes is total - exposure, so it counts prep, reapply and cooldown minutes as
         * well as rest. recommendedReapplyCount is taken before the rounds cap and the zero
         * fallback, so it may differ from the REAPPLY segments emitted.
         */
        return ShadePlanResult(
            resolvedTitle = resolvedTitle,
            totalMinutes = total,
            uvIndex = uv,
            segments = segments,
            exposureMinutes = exposure,
            shadeRestMinutes = total - exposure,
            riskScore = riskScore,
            riskLevel = riskLevel,
            recommendedReapplyCount = recommendedReapplyCount
        )
    }

    /** 把 total 分钟尽量均匀切成 n 份。 */
    private fun distributeMinutes(total: Int, n: Int): IntArray {
        // n must be positive, and buildPlan passes rounds >= 1. Leftover minutes go one each to
        // the earliest slots, so 23 over 2 gives [12, 11].
        val base = total / n
        val rem = total % n
        return IntArray(n) { i -> base + if (i < rem) 1 else 0 }
    }

    /** 在 rounds 轮中挑 count 个轮次作为补涂落点（等距分布于树荫段）。 */
    private fun pickReapplyRounds(rounds: Int, count: Int): Set<Int> {
        if (count <= 0 || rounds <= 0) return emptySet()
        val picked = linkedSetOf<Int>()
        for (j in 1..count) {
            // Integer division spaces the picks evenly: 4 rounds with 3 picks gives 1, 2, 3, and 2
            // rounds with 2 picks gives 0, 1.
            val idx = (j * rounds / (count + 1)).coerceIn(0, rounds - 1)
            if (!picked.add(idx)) {
                // 等距落点撞车时顺延到下一个空位，保证补涂次数不被吞掉
                var k = 0
                // Scans from round 0 for the first free index; if every index is taken, nothing is
                // added.
                while (k < rounds && !picked.add(k)) k++
            }
        }
        // The linked set keeps insertion order, but buildPlan only tests membership.
        return picked
    }
}
