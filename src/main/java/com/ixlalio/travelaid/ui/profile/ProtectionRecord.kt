/*
 * One protection record (an outdoor run or a finished shade trip) and ProtectionRecordRepository,
 * which keeps them as a JSON array in MMKVStore, newest first.
 */
package com.ixlalio.travelaid.ui.profile

import com.ixlalio.travelaid.util.MMKVStore
import org.json.JSONArray
import org.json.JSONObject

/** count1/count2：完成段数 / 总段数（无分段的记录为 0）。 */
data class ProtectionRecord(
    val id: String,
    val timestamp: Long,
    val type: String,
    val sceneLabel: String,
    val minutes: Int,
    val uvIndex: Int,
    val count1: Int,
    val count2: Int
)

/**
 * All records live as one JSON string under a single key. Each change reads, rebuilds and rewrites
 * the whole array.
 */
object ProtectionRecordRepository {
    private const val KEY_RECORDS = "protection_records"

    fun add(record: ProtectionRecord) {
        // The new record goes in first and the old ones are copied after it, so the stored array
        // is newest-inserted first.
        val arr = JSONArray().put(JSONObject().apply {
            put("id", record.id)
            put("timestamp", record.timestamp)
            put("type", record.type)
            put("scene_label", record.sceneLabel)
            put("minutes", record.minutes)
            put("uv_index", record.uvIndex)
            put("count1", record.count1)
            put("count2", record.count2)
        })
        val old = rawArray()
        // Old entries are copied unchanged, with no cap, so the array grows by one on every add.
        for (i in 0 until old.length()) arr.put(old.getJSONObject(i))
        MMKVStore.putString(KEY_RECORDS, arr.toString())
    }

    /** 全部记录，按时间由新到旧。 */
    fun readAll(): List<ProtectionRecord> {
        val arr = rawArray()
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            ProtectionRecord(
                o.optString("id"), o.optLong("timestamp"), o.optString("type"), o.optString("scene_label"),
                o.optInt("minutes"), o.optInt("uv_index"), o.optInt("count1"), o.optInt("count2")
            )
        }.sortedByDescending { it.timestamp }
    }

    fun clearAll() = MMKVStore.remove(KEY_RECORDS)

    private fun rawArray(): JSONArray {
        val raw = MMKVStore.getString(KEY_RECORDS, "")
        // An empty or unparsable string yields an empty array. The next add then overwrites the
        // bad data with just the new record.
        return if (raw.isEmpty()) JSONArray() else try { JSONArray(raw) } catch (e: Exception) { JSONArray() }
    }
}
