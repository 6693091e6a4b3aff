/*
 * Maps the two migration key constants onto the appliance-selection preference helper.
 * GRAMEEZ_MIGRATION reads, writes and removes the stored list of appliance ids a user selected
 * before, and KITCHENWARE_AUTO_SELECTION does the same for the auto-selection flag. Any other key
 * reads as null and is ignored by set and remove.
 */
package com.zensavo.modapplianceselection.api.realm.migration.datasource

import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelper
import timber.log.Timber

class MigrationDataSourceImpl(private val applianceSelectionPrefHelper: ApplianceSelectionPrefHelper): MigrationDataSource {

    companion object {
        const val GRAMEEZ_MIGRATION = "GRAMEEZ_MIGRATION"
        const val KITCHENWARE_AUTO_SELECTION = "KITCHENWARE_AUTO_SELECTION"
    }

    override fun get(key: String): Any? {
        return when (key) {
            // Returns a List<String?>, while set for this key expects a Set, so the read and write
            // types differ.
            GRAMEEZ_MIGRATION -> applianceSelectionPrefHelper.getKitchenwarePreviouslyAsUserApplianceIds()
            KITCHENWARE_AUTO_SELECTION -> applianceSelectionPrefHelper.isAutoKitchenwareSelectionForMajV9Done()
            else -> null
        }
    }

    override fun set(key: String, value: Any) {
        when (key) {
            GRAMEEZ_MIGRATION -> {
                // The value is copied into an ArrayList before the helper stores it.
                ringValueToSetInAppPrefs(value) { listOfString ->
                    applianceSelectionPrefHelper.setKitchenwarePreviouslyAsUserApplianceIds(listOfString)
                }
            }
            KITCHENWARE_AUTO_SELECTION -> {
                // A value that is not a Boolean is dropped without any log.
                if (value is Boolean) {
                    applianceSelectionPrefHelper.setAutoKitchenwareSelectionForMajV9Done(value)
                }
            }
        }
    }

    override fun remove(key: String) {
        when (key) {
            GRAMEEZ_MIGRATION -> applianceSelectionPrefHelper.removeKitchenwarePreviouslyAsUserApplianceIds()
            KITCHENWARE_AUTO_SELECTION -> applianceSelectionPrefHelper.removeAutoKitchenwareSelectionForMajV9Done()
        }
    }

    private fun ringValueToSetInAppPrefs(value: Any, processToValueSetInAppPrefs: (List<String>) -> Unit) {
        try {
            // The stored value is expected to be a Set
            val previousList = value as Set<String>
            processToValueSetInAppPrefs.invoke(ArrayList(previousList))
        } catch (classCastException: ClassCastException) {
            Timber.w(classCastException)
        }
    }
}
