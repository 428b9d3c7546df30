/*
 * Keeps shade-route trips as a single JSON array string in MMKVStore, and the ID of the trip in
 * progress under a second key. Every change follows the same pattern: read the whole list through
 * allTrips, rebuild it with the change, then write it all back through saveAll. createTrip turns
 * an engine plan into a PENDING trip at the front of the list and marks it active. finishTrip
 * closes a trip, clears the active pointer and logs a protection record. The weekly functions
 * aggregate trips created in the last seven days.
 */
package com.ixlalio.travelaid.ui.shade

import com.ixlalio.travelaid.ui.profile.ProtectionProfilePrefs
import com.ixlalio.travelaid.ui.profile.ProtectionRecord
import com.ixlalio.travelaid.ui.profile.ProtectionRecordRepository
import com.ixlalio.travelaid.ui.solar.SolarRepository
import com.ixlalio.travelaid.util.MMKVStore
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * ShadeRouteRepository — 阴影路线规划持久化存储
 *
 * 存储 ShadeTrip 列表和当前活跃 trip；
 * 支持创建/完成段/完成行程/回演/删除/同步结果更新；
 * 周度聚合：行程数、阴影完成分钟、避晒达成率、累计暴露分钟
 */
object ShadeRouteRepository {

    private const val KEY_TRIPS = "shade_route_trips"
    private const val KEY_ACTIVE_ID = "shade_active_trip_id"
    /**
     * Cap on stored trips: createTrip keeps the new trip plus at most 29 of those already stored,
     * and drops the rest from the end of the list.
     */
    private const val MAX_TRIPS = 30
    /**
     * A rolling window of 604,800,000 ms, measured back from the given time rather than from the
     * start of a calendar week.
     */
    private const val WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000L

    /** 已保存的行程（含完成状态 + 同步状态） */
    data class ShadeTrip(
        val id: String,
        val title: String,
        val scene: ShadeRouteEngine.ShadeScene,
        val totalMinutes: Int,
        val coverage: ShadeRouteEngine.ShadeCoverage,
        val departureSlot: ShadeRouteEngine.DepartureSlot,
        val uvIndex: Int,
        val exposureMinutes: Int,
        val shadeRestMinutes: Int,
        val riskScore: Int,
        val riskLevel: ShadeRouteEngine.RiskLevel,
        val recommendedReapplyCount: Int,
        val segments: List<ShadeRouteEngine.ShadeSegment>,
        val createdAt: Long,
        val completedAt: Long?,
        val isFinished: Boolean,
        val syncState: ShadeRouteEngine.SyncState,
        val syncReceiptId: String?,
        val syncedAt: Long?
    ) {
        /** 已完成段数 */
        fun completedSegmentCount(): Int = segments.count { it.completed }

        /** 总段数 */
        fun totalSegmentCount(): Int = segments.size

        /** 完成率（已完成段数 / 总段数 × 100） */
        fun achievementPercent(): Int {
            // Guards the division, so a trip with no segments reports 0.
            if (segments.isEmpty()) return 0
            // Integer division truncates: 2 of 3 segments gives 200 / 3 = 66.
            return (completedSegmentCount() * 100 / segments.size)
        }

        /** 阴影段累计分钟（已完成的阴影段总时长） */
        fun completedShadeMinutes(): Int =
            segments.filter { it.isShaded && it.completed }
                .sumOf { it.durationMinutes }

        /** 暴露段累计分钟（已完成的暴露段总时长） */
        fun completedExposureMinutes(): Int =
            segments.filter { !it.isShaded && it.completed }
                .sumOf { it.durationMinutes }
    }

    /** 所有行程（按创建时间降序） */
    fun allTrips(): List<ShadeTrip> {
        val raw = MMKVStore.getString(KEY_TRIPS, "")
        // When nothing is stored yet, the list is empty and no parsing is attempted.
        if (raw.isEmpty()) return emptyList()
        // Any parse failure, including one malformed entry, returns the whole list as empty rather
        // than partly loaded.
        return try {
            // The result follows the stored array order, and createTrip prepends, so newer trips
            // come first.
            val arr = JSONArray(raw)
            (0 until arr.length()).map { fromJson(arr.getJSONObject(it)) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** 按 ID 查找行程 */
    fun findById(tripId: String): ShadeTrip? {
        // Parses the full stored list on every lookup, and the first matching ID wins.
        return allTrips().find { it.id == tripId }
    }

    /** 当前活跃行程（未完成的） */
    fun activeTrip(): ShadeTrip? {
        val trips = allTrips()
        val activeId = MMKVStore.getString(KEY_ACTIVE_ID, "")
        // The stored ID is used only while it still names an unfinished trip. Otherwise the first
        // unfinished trip in stored order is returned, so a stale or cleared ID still yields an
        // active trip whenever one exists.
        if (activeId.isNotEmpty()) {
            val active = trips.find { it.id == activeId && !it.isFinished }
            if (active != null) return active
        }
        return trips.find { !it.isFinished }
    }

    /** 创建新行程（本地保存，syncState=PENDING） */
    fun createTrip(input: ShadeRouteEngine.ShadeRouteInput): ShadeTrip {
        val plan = ShadeRouteEngine.buildPlan(input)
        // Title, minutes, UV, risk, reapply count and segments come from the engine plan. Scene,
        // coverage and departure slot are copied from the input.
        val trip = ShadeTrip(
            id = UUID.randomUUID().toString(),
            title = plan.resolvedTitle,
            scene = input.scene,
            totalMinutes = plan.totalMinutes,
            coverage = input.coverage,
            departureSlot = input.departureSlot,
            uvIndex = plan.uvIndex,
            exposureMinutes = plan.exposureMinutes,
            shadeRestMinutes = plan.shadeRestMinutes,
            riskScore = plan.riskScore,
            riskLevel = plan.riskLevel,
            recommendedReapplyCount = plan.recommendedReapplyCount,
            segments = plan.segments,
            createdAt = System.currentTimeMillis(),
            completedAt = null,
            isFinished = false,
            syncState = ShadeRouteEngine.SyncState.PENDING,
            syncReceiptId = null,
            syncedAt = null
        )

        // The new trip goes first, followed by at most MAX_TRIPS - 1 older ones. With 30 already
        // stored, the oldest is dropped and 30 remain.
        val all = mutableListOf(trip) + allTrips().take(MAX_TRIPS - 1)
        saveAll(all)
        // The newest trip becomes active even if an earlier trip is still unfinished.
        MMKVStore.putString(KEY_ACTIVE_ID, trip.id)
        return trip
    }

    /**
     * 完成某段（切换 done 状态）
     * @return 更新后的 trip，null 表示未找到
     */
    fun toggleSegmentDone(tripId: String, segmentId: String): ShadeTrip? {
        val trips = allTrips()
        var updated: ShadeTrip? = null
        // Only the matching trip is rebuilt. The lambda sets updated so the caller receives the
        // new copy.
        val newTrips = trips.map { trip ->
            if (trip.id != tripId) return@map trip
            // Flips the flag, so a second call restores the previous state. An unknown segmentId
            // leaves the segments unchanged, but the trip still counts as found and is saved.
            val newSegments = trip.segments.map { seg ->
                if (seg.id == segmentId) seg.copy(completed = !seg.completed)
                else seg
            }
            val newTrip = trip.copy(segments = newSegments)
            updated = newTrip
            newTrip
        }
        // When no trip has the ID, nothing is written and the function returns null.
        if (updated != null) {
            saveAll(newTrips)
        }
        return updated
    }

    /** 完成整个行程（若没有已完成的段，则全部标记为完成） */
    fun finishTrip(tripId: String): ShadeTrip? {
        val now = System.currentTimeMillis()
        val trips = allTrips()
        var updated: ShadeTrip? = null
        val newTrips = trips.map { trip ->
            if (trip.id != tripId) return@map trip
            // Example: 4 segments with none ticked become 4 of 4 done. If 1 was ticked, the trip
            // stays at 1 of 4, and the protection record reports that.
            val newSegments = if (trip.segments.any { it.completed }) {
                // 有已完成的段——不覆盖，只标记行程完成
                trip.segments
            } else {
                // 全部未完成——标记全部为完成
                trip.segments.map { it.copy(completed = true) }
            }
            val newTrip = trip.copy(
                segments = newSegments,
                completedAt = now,
                isFinished = true
            )
            updated = newTrip
            newTrip
        }
        if (updated != null) {
            saveAll(newTrips)
            // The active pointer is removed only when it names this trip, so a different active
            // trip is left alone.
            if (MMKVStore.getString(KEY_ACTIVE_ID, "") == tripId) {
                MMKVStore.remove(KEY_ACTIVE_ID)
            }
            // 完成后写入防护记录
            val completedTrip = updated!!
            // Written after the trips are saved, using the completed and total segment counts of
            // the updated trip.
            ProtectionRecordRepository.add(
                ProtectionRecord(
                    UUID.randomUUID().toString(),
                    now,
                    "shade_route",
                    "避晒·${completedTrip.title}",
                    completedTrip.totalMinutes,
                    completedTrip.uvIndex,
                    completedTrip.completedSegmentCount(),
                    completedTrip.totalSegmentCount()
                )
            )
        }
        return updated
    }

    /** 回演某行程（基于原参数重新生成计划，创建新行程） */
    fun rehearseTrip(tripId: String): ShadeTrip? {
        val trip = findById(tripId) ?: return null
        // The skin value comes from the current profile, falling back to "natural" when there is
        // no profile or no skin set.
        val profile = ProtectionProfilePrefs.getProfile()
        // UV is the higher of the slot's base UV and the current reading: a base of 6 with a
        // current reading of 4 plans for 6. The result is a new trip with a new ID, which
        // createTrip makes active. The source trip is left unchanged.
        return createTrip(
            ShadeRouteEngine.ShadeRouteInput(
                trip.title,
                trip.scene,
                trip.totalMinutes,
                trip.coverage,
                trip.departureSlot,
                profile?.skin ?: "natural",
                maxOf(trip.departureSlot.baseUv, SolarRepository.currentUv())
            )
        )
    }

    /** 删除行程 */
    fun deleteTrip(tripId: String) {
        // The list is rewritten even when no trip matches.
        val filtered = allTrips().filter { it.id != tripId }
        saveAll(filtered)
        if (MMKVStore.getString(KEY_ACTIVE_ID, "") == tripId) {
            MMKVStore.remove(KEY_ACTIVE_ID)
        }
    }

    /** 更新单个行程的同步结果 */
    fun updateSyncResult(tripId: String, receiptId: String, syncedAt: Long): ShadeTrip? {
        val trips = allTrips()
        var updated: ShadeTrip? = null
        // Only the three sync fields change. Completion state and segments are kept as they were.
        val newTrips = trips.map { trip ->
            if (trip.id != tripId) return@map trip
            val newTrip = trip.copy(
                syncState = ShadeRouteEngine.SyncState.SYNCED,
                syncReceiptId = receiptId,
                syncedAt = syncedAt
            )
            updated = newTrip
            newTrip
        }
        if (updated != null) {
            saveAll(newTrips)
        }
        return updated
    }

    /** 清除所有数据 */
    fun clearAll() {
        // Removes both keys, after which allTrips returns an empty list and activeTrip returns
        // null.
        MMKVStore.remove(KEY_TRIPS)
        MMKVStore.remove(KEY_ACTIVE_ID)
    }

    // ─── 周度聚合 ───

    /** 本周行程（按创建时间，最近 7 天） */
    fun weeklyTrips(now: Long = System.currentTimeMillis()): List<ShadeTrip> {
        // Example: now = 1,000,000,000 gives weekStart = 395,200,000. A trip created exactly at
        // weekStart is included.
        val weekStart = now - WEEK_MILLIS
        return allTrips().filter { it.createdAt >= weekStart }
    }

    /** 本周累计阴影段完成分钟 */
    fun weeklyCompletedShadeMinutes(now: Long = System.currentTimeMillis()): Int =
        weeklyTrips(now).sumOf { it.completedShadeMinutes() }

    /** 本周累计暴露段完成分钟 */
    fun weeklyCompletedExposureMinutes(now: Long = System.currentTimeMillis()): Int =
        weeklyTrips(now).sumOf {
            // Ticked exposure minutes are used when positive. A finished trip with no exposure
            // segment ticked falls back to its planned exposureMinutes, and an unfinished one adds
            // 0. Example: a finished trip planned at 20 with nothing ticked adds 20.
            it.completedExposureMinutes().takeIf { mins -> mins > 0 }
                ?: if (it.isFinished) it.exposureMinutes else 0
        }

    /** 本周避晒达成率（所有行程段完成数 / 总段数 × 100） */
    fun weeklyShadeAchievementPercent(now: Long = System.currentTimeMillis()): Int {
        val week = weeklyTrips(now)
        if (week.isEmpty()) return 0
        // Segments are pooled across trips rather than averaged per trip. Trips at 3 of 4 and 1 of
        // 6 give 4 * 100 / 10 = 40, not the mean of 75 and 16.
        val totalCompleted = week.sumOf { it.completedSegmentCount() }
        val totalSegs = week.sumOf { it.totalSegmentCount() }
        return if (totalSegs > 0) (totalCompleted * 100 / totalSegs).coerceIn(0, 100) else 0
    }

    // ─── Internal ───

    private fun saveAll(trips: List<ShadeTrip>) {
        val arr = JSONArray()
        trips.forEach { arr.put(toJson(it)) }
        // Replaces the whole stored array with the given list, in the given order.
        MMKVStore.putString(KEY_TRIPS, arr.toString())
    }

    private fun toJson(t: ShadeTrip): JSONObject = JSONObject().apply {
        put("id", t.id)
        put("title", t.title)
        put("scene", t.scene.key)
        put("total_minutes", t.totalMinutes)
        put("coverage", t.coverage.key)
        put("departure_slot", t.departureSlot.key)
        put("uv_index", t.uvIndex)
        put("exposure_minutes", t.exposureMinutes)
        put("shade_rest_minutes", t.shadeRestMinutes)
        put("risk_score", t.riskScore)
        put("risk_level", t.riskLevel.key)
        put("reapply_count", t.recommendedReapplyCount)
        put("created_at", t.createdAt)
        // Null optional fields are left out of the JSON. fromJson checks these keys with has() to
        // restore null.
        if (t.completedAt != null) put("completed_at", t.completedAt)
        put("is_finished", t.isFinished)
        put("sync_state", t.syncState.key)
        if (t.syncReceiptId != null) put("sync_receipt_id", t.syncReceiptId)
        if (t.syncedAt != null) put("synced_at", t.syncedAt)
        val segArr = JSONArray()
        t.segments.forEach { seg ->
            segArr.put(JSONObject().apply {
                put("id", seg.id)
                put("index", seg.index)
                // Enum-like values are stored by their key and read back through each type's of().
                put("type", seg.type.key)
                put("title", seg.title)
                put("instruction", seg.instruction)
                put("duration_minutes", seg.durationMinutes)
                put("is_shaded", seg.isShaded)
                put("completed", seg.completed)
            })
        }
        put("segments", segArr)
    }

    private fun fromJson(o: JSONObject): ShadeTrip {
        // A trip with no segments array loads with an empty segment list.
        val segArr = o.optJSONArray("segments") ?: JSONArray()
        val segments = (0 until segArr.length()).map { i ->
            val s = segArr.getJSONObject(i)
            ShadeRouteEngine.ShadeSegment(
                id = s.optString("id"),
                index = s.optInt("index", i),
                type = ShadeRouteEngine.SegmentType.of(s.optString("type")),
                title = s.optString("title"),
                instruction = s.optString("instruction"),
                durationMinutes = s.optInt("duration_minutes", 5),
                isShaded = s.optBoolean("is_shaded", true),
                completed = s.optBoolean("completed", false)
            )
        }
        // Missing fields take fixed defaults: 60 total minutes, UV 5, 20 exposure, 40 shade rest,
        // risk 40 and 1 reapply. A missing created_at becomes the load time, and a blank receipt
        // ID becomes null.
        return ShadeTrip(
            id = o.optString("id"),
            title = o.optString("title"),
            scene = ShadeRouteEngine.ShadeScene.of(o.optString("scene")),
            totalMinutes = o.optInt("total_minutes", 60),
            coverage = ShadeRouteEngine.ShadeCoverage.of(o.optString("coverage")),
            departureSlot = ShadeRouteEngine.DepartureSlot.of(o.optString("departure_slot")),
            uvIndex = o.optInt("uv_index", 5),
            exposureMinutes = o.optInt("exposure_minutes", 20),
            shadeRestMinutes = o.optInt("shade_rest_minutes", 40),
            riskScore = o.optInt("risk_score", 40),
            riskLevel = ShadeRouteEngine.RiskLevel.of(o.optString("risk_level")),
            recommendedReapplyCount = o.optInt("reapply_count", 1),
            segments = segments,
            createdAt = o.optLong("created_at", System.currentTimeMillis()),
            completedAt = if (o.has("completed_at")) o.optLong("completed_at") else null,
            isFinished = o.optBoolean("is_finished", false),
            syncState = ShadeRouteEngine.SyncState.of(o.optString("sync_state")),
            syncReceiptId = o.optString("sync_receipt_id").takeIf { it.isNotEmpty() },
            syncedAt = if (o.has("synced_at")) o.optLong("synced_at") else null
        )
    }
}
