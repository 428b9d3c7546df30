/*
 * The daily prep check-in: three punch slots (morning, noon, night) and a three-things list,
 * both kept per day in MMKVStore. weeklyPercent is the share of punch slots done over the last
 * seven days; the streak counts days back from today with at least one punch.
 */
package com.ixlalio.travelaid.ui.solar

import com.ixlalio.travelaid.util.MMKVStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object PrepChecklistRepository {
    private const val KEY_PUNCH_PREFIX = "prep_punch_"
    private const val KEY_THINGS_PREFIX = "prep_things_"

    val punchSlots = listOf("morning", "noon", "night")
    val threeThings = listOf("出门前 15 分钟涂好防晒", "带上帽子或伞", "装好补涂小样")

    private fun dayKey(daysAgo: Int = 0): String {
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.time)
    }

    private fun read(key: String): Set<String> = MMKVStore.getString(key, "").split(",").filter { it.isNotEmpty() }.toSet()

    private fun flip(key: String, item: String) {
        val set = read(key).toMutableSet()
        if (!set.remove(item)) set.add(item)
        MMKVStore.putString(key, set.sorted().joinToString(","))
    }

    fun punchedToday(): Set<String> = read(KEY_PUNCH_PREFIX + dayKey())
    fun togglePunch(slot: String) = flip(KEY_PUNCH_PREFIX + dayKey(), slot)

    fun thingsDoneToday(): Set<Int> = read(KEY_THINGS_PREFIX + dayKey()).mapNotNull { it.toIntOrNull() }.toSet()
    fun toggleThing(index: Int) = flip(KEY_THINGS_PREFIX + dayKey(), index.toString())

    fun weeklyPercent(): Int {
        val done = (0 until 7).sumOf { read(KEY_PUNCH_PREFIX + dayKey(it)).size }
        return done * 100 / (7 * punchSlots.size)
    }

    fun streakDays(): Int {
        var days = 0
        while (read(KEY_PUNCH_PREFIX + dayKey(days)).isNotEmpty()) days++
        return days
    }
}
