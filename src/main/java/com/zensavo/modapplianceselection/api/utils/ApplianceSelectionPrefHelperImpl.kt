/*
 * Persists appliance-selection state in one private SharedPreferences file. It stores cache
 * metadata as a Gson JSON string, two Boolean flags, and a list of ids spread over several indexed
 * entries. Each public method routes its key constant to one of the private SharedPreferences
 * extensions below. Single values are written with apply, while the list writer and remover use
 * commit and return its result.
 */
package com.zensavo.modapplianceselection.api.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zensavo.modapplianceselection.api.data.selection.CacheMetadata

class ApplianceSelectionPrefHelperImpl(
    context: Context
) : ApplianceSelectionPrefHelper {

    companion object {
        private const val PREFS_KEY = "LegalSelectionPrefs"

        private const val PREF_APPLIANCE_CACHE_METADATA = "applianceCacheMetadata"
        private const val PREF_FIRST_LAUNCH_SELECTION_DONE = "firstLaunchSelectionDone"
        private const val PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9 = "autoKitchenwareSelectionForMajV9"
        private const val PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS = "kitchenwarePreviouslyAsUserApplianceIds"
        private const val ARRAY_SIZE_SUFFIX_PREF_KEY = "_size"
    }

    /**
     * Opened on first use and then reused by every method, so the constructor itself never touches
     * storage.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
    }

    override fun getApplianceCacheMetadata(): CacheMetadata {
        return sharedPreferences.getParcelableFromPref(PREF_APPLIANCE_CACHE_METADATA)
    }

    override fun setApplianceCacheMetadata(cacheMetadata: CacheMetadata) {
        sharedPreferences.writeParcelableToPref(PREF_APPLIANCE_CACHE_METADATA, cacheMetadata)
    }

    override fun isFirstLaunchSelectionDone(): Boolean {
        return sharedPreferences.getBoolFromPref(PREF_FIRST_LAUNCH_SELECTION_DONE)
    }

    override fun setFirstLaunchSelectionDone(isFirstLaunchSelectionDone: Boolean) {
        sharedPreferences.writeBooleanToPref(PREF_FIRST_LAUNCH_SELECTION_DONE, isFirstLaunchSelectionDone)
    }

    override fun isAutoKitchenwareSelectionForMajV9Done(): Boolean {
        return sharedPreferences.getBoolFromPref(PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9)


    }

    override fun setAutoKitchenwareSelectionForMajV9Done(autoKitchenwareSelectionForMajV9Done: Boolean) {
        sharedPreferences.writeBooleanToPref(PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9, autoKitchenwareSelectionForMajV9Done)
    }

    override fun getKitchenwarePreviouslyAsUserApplianceIds(): List<String?> {
        return sharedPreferences.readArrayFromPref(PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS)
    }

    override fun setKitchenwarePreviouslyAsUserApplianceIds(kitchenwarePreviouslyAsUserApplianceIds: List<String?>) {
        sharedPreferences.writeArrayToPref(PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS, kitchenwarePreviouslyAsUserApplianceIds)
    }

    private fun SharedPreferences.writeParcelableToPref(key: String, value: CacheMetadata) {
        edit().run {
            // A new Gson is created on each call; getParcelableFromPref reads this string back.
            putString(key, Gson().toJson(value))
            apply()
        }
    }

    private fun SharedPreferences.writeBooleanToPref(key: String, value: Boolean) {
        edit().run {
            putBoolean(key, value)
            apply()
        }
    }

    private fun SharedPreferences.removeFromPref(key: String) {
        edit().run {
            remove(key)
            apply()
        }
    }

    /**
     * Absent keys read as false, so a removed flag behaves like one set to false.
     */
    private fun SharedPreferences.getBoolFromPref(key: String): Boolean {
        return getBoolean(key, false /*default value*/)
    }

    private fun SharedPreferences.getParcelableFromPref(key: String): CacheMetadata {
        // A missing key or a blank string yields a fresh CacheMetadata(); otherwise the JSON is
        // parsed with Gson, which throws on malformed text.
        val prefValue = getString(key, "")
        prefValue?.let {
            if (prefValue.isNotBlank()) {
                return Gson().fromJson(prefValue, CacheMetadata::class.java)
            }
        }

        return CacheMetadata()
    }

    /**
     * Sets new array value for the given key
     * Applied changes instantly
     *
     * @param key - the key for array
     * @param ids - the array as [List]
     * @return true if the new values were successfully written to persistent storage.
     */
    private fun SharedPreferences.writeArrayToPref(key: String, ids: List<String?>): Boolean {
        edit().run {
            // Layout example: key "k" with ["a", null] stores k_size = 2, k_0 = "a", and for k_1
            // putString with null acts as a remove. readArrayFromPref then returns ["a", ""].
            putInt(key + ARRAY_SIZE_SUFFIX_PREF_KEY, ids.size)

            ids.indices.forEach { index ->
                remove("${key}_$index") // remove previous value
                putString("${key}_$index", ids[index]) // put new one
            }

            // commit writes synchronously and its Boolean result is returned, unlike the apply
            // used by the single-value writers.
            return commit()
        }
    }

    /**
     * Reads the stored array of a Strings from [SharedPreferences] by the given key
     *
     * @param key - the key to find the array
     * @return the array as [List].
     */
    private fun SharedPreferences.readArrayFromPref(key: String): List<String?> {
        // With no size entry the size is 0 and an empty list is returned; each missing indexed
        // entry reads as an empty string, so no null is ever returned.
        val size = getInt(key + ARRAY_SIZE_SUFFIX_PREF_KEY, 0)
        val array = mutableListOf<String>()

        for (i in 0 until size) {
            array.add(getString("${key}_$i", "") ?: "")
        }
        return array
    }

    /**
     * Removes the whole array by the given key
     *
     * @param key - id to locate the array
     * @return true if the array was successfully deleted from persistent storage.
     */
    private fun SharedPreferences.removeArrayFromPref(key: String): Boolean {
        // The current list is read first so its size is known before the size entry is removed in
        // the same edit.
        val array = readArrayFromPref(key)
        edit().run {
            remove(key + ARRAY_SIZE_SUFFIX_PREF_KEY)
            array.indices.forEach { index ->
                remove("${key}_$index")
            }

            return commit()
        }
    }

    override fun removeApplianceCacheMetadata() {
        sharedPreferences.removeFromPref(PREF_APPLIANCE_CACHE_METADATA)
    }

    override fun removeFirstLaunchSelectionDone() {
        sharedPreferences.removeFromPref(PREF_FIRST_LAUNCH_SELECTION_DONE)
    }

    override fun removeAutoKitchenwareSelectionForMajV9Done() {
        sharedPreferences.removeFromPref(PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9)
    }

    override fun removeKitchenwarePreviouslyAsUserApplianceIds() {
        sharedPreferences.removeArrayFromPref(PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS)
    }
}
