/*
 * Reads and writes a guest-count preference on a Profile, addressed by a fixed preference key and
 * parameter key. Every public call goes through a private generic method that builds a fresh
 * PreferenceHelper over the profile's preferences list. The count is stored as a Double and read
 * back as an Int, so 3 is written as 3.0 and returned as 3.
 */
package com.zensavo.moduser.api.user.util

import com.zensavo.moduser.api.user.repository.model.sharedmodel.Preference
import com.zensavo.moduser.api.user.repository.model.sharedmodel.PreferenceObject
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile

private const val GUEST_COUNT_PREFERENCE_KEY = "ALL_GUESTS_NUMBER"
private const val GUEST_COUNT_PREFERENCE_PARAMETER_KEY = "ALL_GN_PARAMETER"

object UserPreferencesHelper {

    fun fillProfileWithGuestCount(profile: Profile, guestCount: Int) {
        fillProfileWithNumericalValue(
                profile,
                GUEST_COUNT_PREFERENCE_KEY,
                GUEST_COUNT_PREFERENCE_PARAMETER_KEY,
                guestCount
        )
    }

    fun hasGuestCountPreference(profile: Profile): Boolean {
        return hasPreference(profile, GUEST_COUNT_PREFERENCE_KEY, GUEST_COUNT_PREFERENCE_PARAMETER_KEY)
    }

    fun getGuestCountPreference(profile: Profile): Int? {
        // Returns null when the profile holds no numeric value for the keys; otherwise toInt
        // truncates, so 2.9 would come back as 2.
        return getNumericalPreferenceFromProfile(profile, GUEST_COUNT_PREFERENCE_KEY, GUEST_COUNT_PREFERENCE_PARAMETER_KEY)?.toInt()
    }

    private fun hasPreference(profile: Profile, preferenceKey: String, parameterKey: String): Boolean {
        // A preference counts as present only when the parameter lookup under both keys returns
        // non-null.
        return generatePreferenceHelper(profile).getUserPreferenceParameter(preferenceKey, parameterKey) != null
    }

    private fun getNumericalPreferenceFromProfile(profile: Profile, preferenceKey: String, parameterKey: String): Double? {
        return generatePreferenceHelper(profile).getNumericValue(preferenceKey, parameterKey)
    }

    private fun fillProfileWithNumericalValue(profile: Profile, preferenceKey: String, parameterKey: String, preferenceValue: Int) {
        generatePreferenceHelper(profile).setNumericValue(preferenceKey, parameterKey, preferenceValue.toDouble())
    }

    private fun generatePreferenceHelper(profile: Profile): PreferenceHelper {
        // The anonymous PreferenceObject reads profile.preferences on each getPreferences call
        // rather than holding its own list.
        return PreferenceHelper.load(object : PreferenceObject {
            override fun getPreferences(): MutableList<Preference> = profile.preferences
        })
    }
}
