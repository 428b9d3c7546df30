/*
 * After-sun repair: the recovery stages, today's care tasks and the logged skin-state events.
 * Events are a JSON array in MMKVStore, newest first; ticked care tasks are kept per day, so each
 * day starts with none done. The current stage follows the latest event.
 */
package com.ixlalio.travelaid.ui.heal

import com.ixlalio.travelaid.util.MMKVStore
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All changing state lives in MMKVStore under KEY_EVENTS and one KEY_DONE_PREFIX key per day; the
 * lists here are fixed.
 */
object RepairRepository {
    private const val KEY_EVENTS = "heal_events"
    private const val KEY_DONE_PREFIX = "heal_care_done_"

    data class Stage(val id: Int, val title: String, val detail: String)

    /** 皮肤状态：stage 为对应的修复阶段；medical 表示需要就医。 */
    data class SkinState(val key: String, val label: String, val stage: Int, val medical: Boolean)

    data class CareTask(val id: String, val title: String)

    data class Event(val timestamp: Long, val stateKey: String)

    /**
     * Each Stage's id matches its index. currentStage indexes this list with SkinState.stage, so
     * every stage value in states must stay within 0..2.
     */
    val stages = listOf(
        Stage(0, "未晒伤", "皮肤状态平稳，保持日常防护即可。"),
        Stage(1, "急性期", "0–24 小时：冷敷降温、补水，避免任何刺激。"),
        Stage(2, "修复期", "1–7 天：加强保湿，脱屑不要撕，停用去角质与酸类产品。")
    )

    /**
     * states[0] is the fallback that stateOf returns for unknown keys. "blister" maps to the acute
     * stage 1 and is the one entry flagged medical.
     */
    val states = listOf(
        SkinState("normal", "无异常", 0, false),
        SkinState("red", "发红发热", 1, false),
        SkinState("peel", "紧绷脱屑", 2, false),
        SkinState("blister", "起水疱", 1, true)
    )

    private val careTasks = listOf(
        CareTask("cool", "冷敷 10–15 分钟"),
        CareTask("water", "补水 1.5 升以上"),
        CareTask("moist", "涂抹修护保湿"),
        CareTask("avoid", "停用刺激性产品"),
        CareTask("shade", "外出严格遮挡")
    )

    fun getCareTasks(): List<CareTask> = careTasks

    /**
     * The key is rebuilt from the device clock on every call, with Locale.US keeping the digits
     * ASCII. After local midnight a new, empty key is read.
     */
    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun completedTasks(): Set<String> =
        MMKVStore.getString(KEY_DONE_PREFIX + today(), "").split(",").filter { it.isNotEmpty() }.toSet()

    fun toggleTask(taskId: String) {
        val done = completedTasks().toMutableSet()
        // remove returns false when the id is absent, so one call flips it. Example: starting from
        // {"cool"}, toggling "water" stores "cool,water"; toggling "cool" then stores "water".
        if (!done.remove(taskId)) done.add(taskId)
        // Sorting gives the same string for the same set. Ids containing a comma would split
        // wrongly on the next read.
        MMKVStore.putString(KEY_DONE_PREFIX + today(), done.sorted().joinToString(","))
    }

    fun logState(stateKey: String, at: Long = System.currentTimeMillis()) {
        // The new event is put first, then the old ones are copied after it, which keeps the
        // newest-first order. A caller-supplied earlier timestamp still goes to the front.
        val arr = JSONArray().put(JSONObject().put("ts", at).put("state", stateKey))
        val old = rawEvents()
        for (i in 0 until old.length()) arr.put(old.getJSONObject(i))
        MMKVStore.putString(KEY_EVENTS, arr.toString())
    }

    /** 全部事件，新的在前。 */
    fun allEvents(): List<Event> {
        val arr = rawEvents()
        return (0 until arr.length()).map { arr.getJSONObject(it) }
            .map { Event(it.optLong("ts"), it.optString("state")) }
    }

    fun stateOf(key: String): SkinState = states.firstOrNull { it.key == key } ?: states[0]

    /**
     * Returns null only when no event is stored; an unknown key still maps to states[0].
     */
    fun latestState(): SkinState? = allEvents().firstOrNull()?.let { stateOf(it.stateKey) }

    /** 最近一次记录的状态决定阶段；无记录为「未晒伤」。 */
    fun currentStage(): Stage = stages[latestState()?.stage ?: 0]

    /**
     * Clears only the event log; the per-day task keys stay.
     */
    fun clearEvents() = MMKVStore.remove(KEY_EVENTS)

    private fun rawEvents(): JSONArray {
        val raw = MMKVStore.getString(KEY_EVENTS, "")
        // A stored value that fails to parse is read as an empty log, and the next logState
        // overwrites it.
        return if (raw.isEmpty()) JSONArray() else try { JSONArray(raw) } catch (e: Exception) { JSONArray() }
    }
}
