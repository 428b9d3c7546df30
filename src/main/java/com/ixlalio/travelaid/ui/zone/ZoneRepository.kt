/*
 * The six skin zones of the zone tool, grouped into head, torso and limb segments. A zone counts
 * as covered when the user marked it by hand or when a gear slot that shields it is carried; the
 * manual marks are kept in MMKVStore as a comma list of zone ids. The skin map index is the zone
 * id.
 */
package com.ixlalio.travelaid.ui.zone

import com.ixlalio.travelaid.ui.gear.GearRepository
import com.ixlalio.travelaid.util.MMKVStore

object ZoneRepository {
    private const val KEY_MANUAL = "zone_manual_covered"

    data class Zone(val id: Int, val name: String, val note: String)

    val zones = listOf(
        Zone(0, "面部", "额头、鼻梁、颧骨"),
        Zone(1, "耳后与后颈", "最常被漏涂"),
        Zone(2, "肩背", "衣领与肩带边缘"),
        Zone(3, "前胸", "领口以下的 V 区"),
        Zone(4, "手臂与手背", "握方向盘、撑伞时直晒"),
        Zone(5, "小腿与脚背", "凉鞋与短裤之下")
    )

    enum class Segment(val label: String, val zoneIds: List<Int>) {
        HEAD("头颈", listOf(0, 1)),
        TORSO("躯干", listOf(2, 3)),
        LIMBS("四肢", listOf(4, 5));

        fun zoneList(): List<Zone> = zoneIds.mapNotNull { id -> zones.firstOrNull { it.id == id } }
    }

    data class SegmentState(
        val segment: Segment,
        val total: Int,
        val covered: Int,
        val uncoveredNames: List<String>
    )

    /** 各装备槽位遮挡的分区。 */
    private val slotZones = mapOf(
        0 to listOf(0, 1),
        1 to listOf(2, 4),
        2 to listOf(0, 2, 3),
        3 to listOf(0),
        4 to listOf(5)
    )

    private fun manualIds(): Set<Int> =
        MMKVStore.getString(KEY_MANUAL, "").split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()

    private fun saveManual(ids: Set<Int>) = MMKVStore.putString(KEY_MANUAL, ids.sorted().joinToString(","))

    fun isManualCovered(zoneId: Int): Boolean = zoneId in manualIds()

    fun isGearImplied(zoneId: Int): Boolean = slotZones.any { (slotId, ids) ->
        zoneId in ids && GearRepository.slotState(slotId) == GearRepository.State.CARRYING
    }

    fun isCovered(zoneId: Int): Boolean = isManualCovered(zoneId) || isGearImplied(zoneId)

    /** 切换手动覆盖标记。 */
    fun toggle(zoneId: Int) = setCovered(zoneId, !isManualCovered(zoneId))

    fun setCovered(zoneId: Int, covered: Boolean) {
        val ids = manualIds().toMutableSet()
        if (covered) ids.add(zoneId) else ids.remove(zoneId)
        saveManual(ids)
    }

    fun fillSegment(segment: Segment) {
        saveManual(manualIds() + segment.zoneIds.filter { !isCovered(it) })
    }

    fun clearSegment(segment: Segment) {
        saveManual(manualIds() - segment.zoneIds.toSet())
    }

    fun segmentStates(): List<SegmentState> = Segment.values().map { seg ->
        val uncovered = seg.zoneList().filter { !isCovered(it.id) }
        SegmentState(seg, seg.zoneIds.size, seg.zoneIds.size - uncovered.size, uncovered.map { it.name })
    }

    /** 能遮挡该分段最多未覆盖分区、且尚未随身的槽位；没有则为 null。 */
    fun bestSlotForSegment(segment: Segment): Int? {
        val uncovered = segment.zoneIds.filter { !isCovered(it) }
        return slotZones.entries
            .filter { (slotId, ids) -> ids.any { it in uncovered } && GearRepository.slotState(slotId) != GearRepository.State.CARRYING }
            .maxByOrNull { (_, ids) -> ids.count { it in uncovered } }?.key
    }

    fun zonesOfSlot(slotId: Int): List<Int> = slotZones[slotId] ?: emptyList()

    fun coveredCount(): Int = zones.count { isCovered(it.id) }

    fun clear() = MMKVStore.remove(KEY_MANUAL)
}
