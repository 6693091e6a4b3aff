/*
 * Stores one timer UUID per domain string in private shared preferences, overwriting the previous
 * one, and reads it back as a UUID.
 */
package com.zensavo.modrecipes.api

import android.content.Context
import java.util.UUID

/**
 * Remembers the last timer started for each appliance domain, so a recipe started again can stop
 * the timer of the previous one; kept in the app's shared preferences.
 */
class RecipesTimerManager(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun saveTimerId(domain: String?, timerId: UUID) {
        // A null domain becomes the key "null", so all null domains share one entry; apply writes
        // to disk asynchronously.
        preferences.edit().putString(domain.toString(), timerId.toString()).apply()
    }

    fun getLastSavedTimerId(domain: String?): UUID? =
            preferences.getString(domain.toString(), null)?.let { UUID.fromString(it) }

    private companion object {
        const val PREFERENCES_NAME = "MODRecipes_Timers"
    }
}
