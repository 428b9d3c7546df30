/*
 * Appearance settings kept in MMKVStore: the theme mode, applied through AppCompatDelegate, and
 * the font size key with the scale the activities put into their configuration.
 */
package com.ixlalio.travelaid.ui.profile

import androidx.appcompat.app.AppCompatDelegate
import com.ixlalio.travelaid.util.MMKVStore

object UserPrefs {
    private const val KEY_THEME = "user_theme_mode"
    private const val KEY_FONT = "user_font_scale"

    /** "system" / "light" / "dark" */
    var themeMode: String
        get() = MMKVStore.getString(KEY_THEME, "system")
        set(value) = MMKVStore.putString(KEY_THEME, value)

    /** "small" / "normal" / "large"; read both as `fontScaleKey` and as `getFontScaleKey()`. */
    val fontScaleKey: String
        @JvmName("readFontScaleKey") get() = MMKVStore.getString(KEY_FONT, "normal")

    fun getFontScaleKey(): String = fontScaleKey

    fun setFontScale(key: String) = MMKVStore.putString(KEY_FONT, key)

    fun fontScaleValue(key: String): Float = when (key) {
        "small" -> 0.9f
        "large" -> 1.15f
        else -> 1.0f
    }

    fun applyThemeDefault() {
        AppCompatDelegate.setDefaultNightMode(
            when (themeMode) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
