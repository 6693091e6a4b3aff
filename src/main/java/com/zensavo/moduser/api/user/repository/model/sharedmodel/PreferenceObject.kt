package com.zensavo.moduser.api.user.repository.model.sharedmodel

/**
 * Implemented by models that carry a list of preferences.
 */
interface PreferenceObject {
    /**
     * Returns the list of current preferences
     *

     * @return The preference list
     */
    fun getPreferences(): List<Preference>
}
