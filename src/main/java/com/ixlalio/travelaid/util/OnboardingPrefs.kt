/*
 * Keeps two onboarding flags in MMKVStore, each read as false when unset; reset removes both keys.
 */
package com.ixlalio.travelaid.util

/** 新用户引导 / 功能介绍完成标记。 */
object OnboardingPrefs {
    private const val KEY_GUIDE_SHOWN = "is_new_user_guide_shown"
    private const val KEY_FEATURE_ONBOARDING = "feature_onboarding_completed"

    fun isGuideShown(): Boolean = MMKVStore.getBoolean(KEY_GUIDE_SHOWN, false)

    /**
     * The feature intro counts as done if either flag is set, so a user who has only seen the
     * guide skips it as well.
     */
    fun isFeatureOnboardingCompleted(): Boolean {
        return MMKVStore.getBoolean(KEY_FEATURE_ONBOARDING, false) ||
            MMKVStore.getBoolean(KEY_GUIDE_SHOWN, false)
    }

    fun markFeatureOnboardingCompleted() {
        MMKVStore.putBoolean(KEY_FEATURE_ONBOARDING, true)
        markGuideShown()
    }

    fun markGuideShown() {
        MMKVStore.putBoolean(KEY_GUIDE_SHOWN, true)
    }

    fun reset() {
        MMKVStore.remove(KEY_GUIDE_SHOWN)
        MMKVStore.remove(KEY_FEATURE_ONBOARDING)
    }
}
