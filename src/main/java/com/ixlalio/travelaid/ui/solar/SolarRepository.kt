/*
 * The UV reading of the hour: a fixed clear-sky day curve by local hour, with the safe hours (UV 2
 * or less in daylight) derived from it.
 */
package com.ixlalio.travelaid.ui.solar

import java.util.Calendar

object SolarRepository {

    /** 晴天各整点的 UV 指数（0–23 时）。 */
    private val hourlyUv = intArrayOf(
        0, 0, 0, 0, 0, 0, 1, 2, 3, 5, 7, 9,
        10, 10, 9, 7, 5, 3, 2, 1, 0, 0, 0, 0
    )

    fun uvAt(hour: Int): Int = hourlyUv[hour.coerceIn(0, 23)]

    fun currentUv(now: Long = System.currentTimeMillis()): Int =
        uvAt(Calendar.getInstance().apply { timeInMillis = now }.get(Calendar.HOUR_OF_DAY))

    /** 日间 UV ≤ 2 的连续时段，如 "06:00–08:00"。 */
    fun safeWindows(): List<String> {
        val safe = (6..19).filter { uvAt(it) <= 2 }
        val runs = mutableListOf<IntRange>()
        safe.forEach { h -> if (runs.isNotEmpty() && runs.last().last == h - 1) runs[runs.size - 1] = runs.last().first..h else runs.add(h..h) }
        return runs.map { "%02d:00–%02d:00".format(it.first, it.last + 1) }
    }
}
