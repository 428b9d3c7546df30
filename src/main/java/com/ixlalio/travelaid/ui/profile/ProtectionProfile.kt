/*
 * The user's protection profile: skin tone, season, weather and time-slot keys chosen on the
 * archive tab, and ProtectionProfilePrefs, which keeps it in MMKVStore.
 */
package com.ixlalio.travelaid.ui.profile

import com.ixlalio.travelaid.util.MMKVStore

data class ProtectionProfile(
    val skin: String,
    val season: String,
    val weather: String,
    val timeSlot: String
)

/** 个人保护档案存取；任一项未保存时视为未设置。 */
object ProtectionProfilePrefs {
    private const val KEY_SKIN = "profile_skin"
    private const val KEY_SEASON = "profile_season"
    private const val KEY_WEATHER = "profile_weather"
    private const val KEY_TIME = "profile_time_slot"

    fun getProfile(): ProtectionProfile? {
        val fields = listOf(KEY_SKIN, KEY_SEASON, KEY_WEATHER, KEY_TIME).map { MMKVStore.getString(it, "") }
        if (fields.any { it.isEmpty() }) return null
        return ProtectionProfile(fields[0], fields[1], fields[2], fields[3])
    }

    fun saveProfile(profile: ProtectionProfile) {
        MMKVStore.putString(KEY_SKIN, profile.skin)
        MMKVStore.putString(KEY_SEASON, profile.season)
        MMKVStore.putString(KEY_WEATHER, profile.weather)
        MMKVStore.putString(KEY_TIME, profile.timeSlot)
    }
}
