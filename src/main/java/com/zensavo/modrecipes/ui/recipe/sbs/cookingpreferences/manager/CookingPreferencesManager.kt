/*
 * A single shared store of user cooking preference lists, held in memory and keyed either by step
 * id or by program id with a "program_" prefix; registered listeners are told of each change. Step
 * preferences live only in memory. Program preferences are written through the repository and also
 * kept in memory. Manual preferences pass straight to and from the repository. Listeners hear of
 * step changes through onCookingPreferencesChange and of program changes through
 * onProgramCookingPreferencesChange.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager

import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.api.CookingPreferencesRepository
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.ManualCookingPreference
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference

import kotlin.jvm.JvmStatic

class CookingPreferencesManager private constructor(
        private val preferencesRepository: CookingPreferencesRepository = CookingPreferencesRepository()
) {

    /**
     * Step ids are stored as given, and program ids as "program_" plus the id, for example
     * "program_42"; both kinds share this one map.
     */
    private val cookingPreferences = mutableMapOf<String, List<UserCookingPreference>>()
    private val listeners = mutableSetOf<OnCookingPreferencesChangeListener>()

    companion object {
        // Created eagerly with the default repository. The private constructor makes getInstance
        // the only way to reach it.
        private val instance: CookingPreferencesManager = CookingPreferencesManager()

        @JvmStatic
        fun getInstance(): CookingPreferencesManager {
            return instance
        }
    }

    fun fetchCookingPreferences(preferenceId:String): List<UserCookingPreference> {
        // An unknown id gives an empty list, not null.
        return cookingPreferences[preferenceId] ?: listOf()
    }

    fun saveCookingPreferences(stepId:String, cookingPreferences: List<UserCookingPreference>) {
        this.cookingPreferences[stepId] = cookingPreferences
        notifyChange(stepId)
    }

    /**
     * Save last program preferences
     */
    fun saveProgramCookingPreferences(programId:String, preferences: List<UserCookingPreference>) {
        // Persists first, then updates memory, so getProgramCookingPreferences and the listeners
        // see the list that was just saved.
        preferencesRepository.savePreferences("program_$programId", preferences)
        cookingPreferences["program_$programId"] = preferences
        notifyProgramPreferencesChange(programId)
    }

    fun fetchProgramCookingPreferences(programId:String): List<UserCookingPreference> {
        // Reads the repository rather than the in-memory map, so it is separate from
        // getProgramCookingPreferences and from values set through
        // setRecoveredProgramCookingPreferences.
        return preferencesRepository.getPreferences("program_$programId")
    }

    /**
     * Set program preferences in memory without saving them
     */
    fun setRecoveredProgramCookingPreferences(programId:String, preferences: List<UserCookingPreference>) {
        cookingPreferences["program_$programId"] = preferences
        notifyProgramPreferencesChange(programId)
    }

    fun getProgramCookingPreferences(programId:String): List<UserCookingPreference> {
        return cookingPreferences["program_$programId"] ?: listOf()
    }

    /**
     * Save last manual program
     */
    fun saveManualProgramCookingPreference(manualCookingPreferences: ManualCookingPreference){
        preferencesRepository.saveManualPreferences(manualCookingPreferences)
    }

    /**
     * Fetch last manual program
     */
    fun fetchManualProgramCookingPreference(): ManualCookingPreference {
        return preferencesRepository.getManualPreferences()
    }

    fun removeCookingPreferences(preferenceId: String) {
        cookingPreferences.remove(preferenceId)
        // Listeners are still called after removal, with an empty list, even when the id was not
        // present.
        notifyChange(preferenceId)
    }

    fun register(listener: OnCookingPreferencesChangeListener) {
        listeners.add(listener)
    }

    fun unregister(listener: OnCookingPreferencesChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Only the list is passed, not the step id, so every listener hears about changes to any step.
     */
    private fun notifyChange(stepId:String) {
        val preferences = cookingPreferences[stepId] ?: mutableListOf()
        listeners.forEach {
            it.onCookingPreferencesChange(preferences)
        }
    }

    private fun notifyProgramPreferencesChange(programId:String) {
        // Unlike notifyChange, this passes the unprefixed program id along with the list.
        val preferences = cookingPreferences["program_$programId"] ?: listOf()
        listeners.forEach {
            it.onProgramCookingPreferencesChange(programId, preferences)
        }
    }

    interface OnCookingPreferencesChangeListener{
        fun onCookingPreferencesChange(cookingPreferences: List<UserCookingPreference>)
        fun onProgramCookingPreferencesChange(programId: String, cookingPreferences: List<UserCookingPreference>)
    }
}
