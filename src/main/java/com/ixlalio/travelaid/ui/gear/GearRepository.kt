/*
 * Sun gear of the zone tool: five weighted slots (weights sum to 100) and the items that fill
 * them, some of them for a companion. Each item's state is kept in MMKVStore; a slot takes the
 * best state among its own items, and the carried slots' weights make the shelter percentage.
 */
package com.ixlalio.travelaid.ui.gear

import com.ixlalio.travelaid.util.MMKVStore

object GearRepository {
    private const val KEY_STATE_PREFIX = "gear_state_"

    enum class State(val label: String) {
        TODO("待添置"),
        OWNED("已拥有"),
        CARRYING("随身携带")
    }

    data class Slot(val id: Int, val name: String, val weight: Int)

    data class Item(
        val id: Int,
        val name: String,
        val slotId: Int,
        val state: State,
        val forCompanion: Boolean,
        val companionTag: String?
    )

    val slots = listOf(
        Slot(0, "遮阳帽", 25),
        Slot(1, "防晒衣袖", 30),
        Slot(2, "遮阳伞", 20),
        Slot(3, "墨镜口罩", 10),
        Slot(4, "防晒袜鞋", 15)
    )

    private val catalog = listOf(
        Item(0, "宽檐帽", 0, State.TODO, false, null),
        Item(1, "冰丝防晒衣", 1, State.TODO, false, null),
        Item(2, "防晒冰袖", 1, State.TODO, false, null),
        Item(3, "晴雨伞", 2, State.TODO, false, null),
        Item(4, "偏光墨镜", 3, State.TODO, false, null),
        Item(5, "防晒口罩", 3, State.TODO, false, null),
        Item(6, "防晒袜", 4, State.TODO, false, null),
        Item(7, "儿童渔夫帽", 0, State.TODO, true, "孩子"),
        Item(8, "长辈遮阳帽", 0, State.TODO, true, "长辈")
    )

    private fun stateOf(itemId: Int): State =
        State.values().firstOrNull { it.name == MMKVStore.getString("$KEY_STATE_PREFIX$itemId", "") } ?: State.TODO

    fun allItems(): List<Item> = catalog.map { it.copy(state = stateOf(it.id)) }

    fun ownItemsOfSlot(slotId: Int): List<Item> = allItems().filter { it.slotId == slotId && !it.forCompanion }

    fun updateState(itemId: Int, state: State) = MMKVStore.putString("$KEY_STATE_PREFIX$itemId", state.name)

    /** 槽位状态取其自有物品中最好的一档。 */
    fun slotState(slotId: Int): State = ownItemsOfSlot(slotId).maxOfOrNull { it.state } ?: State.TODO

    /** 已随身槽位的权重之和。 */
    fun coveragePercent(): Int = slots.filter { slotState(it.id) == State.CARRYING }.sumOf { it.weight }

    /** 已拥有但未随身的槽位权重之和。 */
    fun pendingWeight(): Int = slots.filter { slotState(it.id) == State.OWNED }.sumOf { it.weight }

    fun missingSlots(): List<Slot> = slots.filter { slotState(it.id) == State.TODO }

    fun missingText(): String = missingSlots().joinToString("、") { it.name }.ifEmpty { "无" }

    fun companionCoveragePercent(): Int {
        val items = allItems().filter { it.forCompanion }
        if (items.isEmpty()) return 0
        return items.count { it.state == State.CARRYING } * 100 / items.size
    }
}
