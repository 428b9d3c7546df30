/*
 * Persists outdoor timing stats in MMKVStore under fixed keys: the running timer's seconds, weekly
 * trip, minute and high-UV counters, an all-time trip count, and one minute counter per calendar
 * day keyed by date. bootstrap compares the stored week id with the current one and zeroes the
 * weekly counters when they differ, which is why the writers call it before incrementing. This
 * object never resets the all-time trip count or the daily keys. saveOutdoorCurrentRun turns
 * stored seconds into whole minutes, adds them to the weekly, total and daily figures and clears
 * the seconds, while currentWeekDailyMinutes reads back seven daily keys, Monday through Sunday.
 */
package com.ixlalio.travelaid.ui.outdoor

import com.ixlalio.travelaid.util.MMKVStore

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object OutdoorTimerRepository {
    private const val KEY_WEEK_ID = "outdoor_week_id"
    private const val KEY_WEEKLY_TRIPS = "outdoor_weekly_trips"
    private const val KEY_WEEKLY_HIGH_UV_COUNT = "outdoor_weekly_high_uv_count"
    private const val KEY_TOTAL_TRIPS = "outdoor_total_trips"
    private const val KEY_OUTDOOR_CURRENT_SECONDS = "outdoor_current_seconds"
    private const val KEY_OUTDOOR_MINUTES = "outdoor_minutes_outdoor"
    private const val KEY_DAILY_MINUTES_PREFIX = "outdoor_daily_minutes_"

    data class DayMinutes(
        val dayOfWeek: Int,        // 1=周一 … 7=周日
        val dateText: String,      // MM-dd
        val minutes: Int,
        val isToday: Boolean,
    )

    fun bootstrap() {
        val now = currentWeekId()
        val saved = MMKVStore.getString(KEY_WEEK_ID, "")
        /**
         * Any stored id other than the current week, including the empty default on first run,
         * zeroes weekly trips, minutes and high-UV count. Current seconds and total trips are left
         * alone.
         */
        if (saved != now) {
            MMKVStore.putString(KEY_WEEK_ID, now)
            MMKVStore.putInt(KEY_WEEKLY_TRIPS, 0)
            MMKVStore.putInt(KEY_OUTDOOR_MINUTES, 0)
            MMKVStore.putInt(KEY_WEEKLY_HIGH_UV_COUNT, 0)
        } else if (saved.isEmpty()) {
            MMKVStore.putString(KEY_WEEK_ID, now)
        }
    }

    fun getCurrentSeconds(): Int = MMKVStore.getInt(KEY_OUTDOOR_CURRENT_SECONDS, 0)

    fun setCurrentSeconds(seconds: Int) {
        // A negative value is stored as 0.
        MMKVStore.putInt(KEY_OUTDOOR_CURRENT_SECONDS, seconds.coerceAtLeast(0))
    }

    fun saveOutdoorCurrentRun(): Int {
        bootstrap()
        val currentSeconds = getCurrentSeconds()
        // With no seconds stored, nothing is counted as a trip and 0 is returned.
        if (currentSeconds <= 0) return 0
        // Rounds up to whole minutes: 60 s gives 1, 61 s gives 2, and even 1 s gives 1.
        val minutes = (currentSeconds + 59) / 60
        MMKVStore.putInt(KEY_OUTDOOR_CURRENT_SECONDS, 0)
        MMKVStore.putInt(KEY_OUTDOOR_MINUTES, getOutdoorMinutes() + minutes)
        MMKVStore.putInt(KEY_WEEKLY_TRIPS, getWeeklyTrips() + 1)
        MMKVStore.putInt(KEY_TOTAL_TRIPS, getTotalTrips() + 1)
        addDailyMinutes(minutes)
        return minutes
    }

    fun getWeeklyTrips(): Int = MMKVStore.getInt(KEY_WEEKLY_TRIPS, 0)

    fun getOutdoorMinutes(): Int = MMKVStore.getInt(KEY_OUTDOOR_MINUTES, 0)

    /**
     * Weekly minutes share the same key that bootstrap zeroes when the week changes.
     */
    fun getWeeklyMinutes(): Int = getOutdoorMinutes()

    fun getTotalTrips(): Int = MMKVStore.getInt(KEY_TOTAL_TRIPS, 0)

    fun getHighUvTrips(): Int = MMKVStore.getInt(KEY_WEEKLY_HIGH_UV_COUNT, 0)

    fun recordHighUvTrip() {
        bootstrap()
        // bootstrap runs first, so a count left from an earlier week is cleared before this one is
        // added.
        MMKVStore.putInt(KEY_WEEKLY_HIGH_UV_COUNT, getHighUvTrips() + 1)
    }

    private fun addDailyMinutes(minutes: Int) {
        if (minutes <= 0) return
        // The key is the prefix plus today's yyyy-MM-dd date, the same format
        // currentWeekDailyMinutes builds for its lookups.
        val key = "$KEY_DAILY_MINUTES_PREFIX${todayKey()}"
        MMKVStore.putInt(key, MMKVStore.getInt(key, 0) + minutes)
    }

    /**
     * 返回本周（周一~周日）每天的户外分钟数。
     */
    fun currentWeekDailyMinutes(): List<DayMinutes> {
        val cal = Calendar.getInstance().also {
            it.firstDayOfWeek = Calendar.MONDAY
            it.timeInMillis = System.currentTimeMillis()
        }
        val dow = cal.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Monday (2) gives 0, Saturday (7) gives
        // 5 and Sunday (1) gives 6.
        val daysFromMonday = (dow + 5) % 7
        // Moves the calendar back to this week's Monday, keeping the time of day.
        cal.add(Calendar.DAY_OF_YEAR, -daysFromMonday)
        val keyFmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dateFmt = SimpleDateFormat("MM-dd", Locale.CHINA)
        val today = todayKey()
        return (0..6).map { i ->
            val d = (cal.clone() as Calendar).also { it.add(Calendar.DAY_OF_YEAR, i) }
            val key = keyFmt.format(d.time)
            DayMinutes(
                dayOfWeek = i + 1,
                dateText = dateFmt.format(d.time),
                minutes = MMKVStore.getInt("$KEY_DAILY_MINUTES_PREFIX$key", 0),
                isToday = key == today,
            )
        }
    }

    private fun currentWeekId(): String {
        val cal = Calendar.getInstance(Locale.US).apply {
            firstDayOfWeek = Calendar.MONDAY
            // A Monday start with at least four days in the first week follows ISO-8601 week
            // numbering. weekYear is used so that days near the new year fall in the year that
            // owns their week.
            minimalDaysInFirstWeek = 4
            timeInMillis = System.currentTimeMillis()
        }
        return String.format(Locale.US, "%04d-W%02d", cal.weekYear, cal.get(Calendar.WEEK_OF_YEAR))
    }

    private fun todayKey(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
}
