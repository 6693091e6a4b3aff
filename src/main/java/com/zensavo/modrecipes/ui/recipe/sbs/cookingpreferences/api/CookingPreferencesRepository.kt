/*
 * Reads and writes through Hawk, whose get returns the given default when nothing is stored, so
 * neither getter returns null for a missing entry.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.api

import com.orhanobut.hawk.Hawk
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.ManualCookingPreference
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference

/**
 * Keeps the cooking preferences across launches, in the app's Hawk store: the preferences of a
 * program under its key, and the last manual program.
 */
class CookingPreferencesRepository {

    fun savePreferences(key: String, preferences: List<UserCookingPreference>) {
        // Each program key is stored as the prefix plus the key, e.g. "grill" becomes
        // cooking_preferences_grill. KEY_MANUAL has the same shape, so "manual" is not free as a
        // program key.
        Hawk.put(KEY_PREFIX + key, preferences)
    }

    /**
     * An empty list when nothing was saved under the key.
     */
    fun getPreferences(key: String): List<UserCookingPreference> =
        Hawk.get(KEY_PREFIX + key, emptyList())

    fun saveManualPreferences(preference: ManualCookingPreference) {
        Hawk.put(KEY_MANUAL, preference)
    }

    /**
     * Nothing saved yet gives a manual program at 0 % for 0 s.
     */
    fun getManualPreferences(): ManualCookingPreference =
        Hawk.get(KEY_MANUAL, ManualCookingPreference(0F, 0))

    private companion object {
        const val KEY_PREFIX = "cooking_preferences_"
        const val KEY_MANUAL = "cooking_preferences_manual"
    }
}
