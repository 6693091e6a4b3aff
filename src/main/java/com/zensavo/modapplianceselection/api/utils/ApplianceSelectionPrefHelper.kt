package com.zensavo.modapplianceselection.api.utils

import com.zensavo.modapplianceselection.api.data.selection.CacheMetadata

/**
 * Handle all SharedPreferences read/write operations of the appliance selection.
 */
interface ApplianceSelectionPrefHelper {

    /**
     *  Retrieve the cache metadata from prefs.
     *  @return, cache metadata if exists, an empty one if does not exist
     */
    fun getApplianceCacheMetadata(): CacheMetadata

    /**
     * Set given cache metadata into prefs.
     * @param cacheMetadata, metadata to be set in prefs
     */
    fun setApplianceCacheMetadata(cacheMetadata: CacheMetadata)

    /**
     * Get flag which indicates whether first import selection is done or not.
     * @return first launch selection flag
     */
    fun isFirstLaunchSelectionDone(): Boolean

    /**
     * Set flag which indicates whether or not first import selection is done
     * @param isFirstLaunchSelectionDone whether selection is done or not
     */
    fun setFirstLaunchSelectionDone(isFirstLaunchSelectionDone: Boolean)

    /**
     * Whether the kitchenware auto selection after major upgrade 9 has been done.
     * @return booleen about auto kitchenware auto selection status
     */
    fun isAutoKitchenwareSelectionForMajV9Done(): Boolean

    /**
     * Sets the flag that indicates whether the kitchenware auto selection after major upgrade 9 has been done.
     * @param autoKitchenwareSelectionForMajV9Done specify as yes if the kitchenware auto selection after major upgrade 9 has been done.
     */
    fun setAutoKitchenwareSelectionForMajV9Done(autoKitchenwareSelectionForMajV9Done: Boolean)

    /**
     * This method gets the appliances id that has been previously selected by a user of a versions lowers than 9
     * @return the ids of the appliances that has been previously selected by a user of a versions lowers than 9
     */
    fun getKitchenwarePreviouslyAsUserApplianceIds(): List<String?>

    /**
     * This method sets the appliances ids that has been previously selected by a user of a versions lowers than 9
     * @param kitchenwarePreviouslyAsUserApplianceIds the ids of the appliances that has been previously selected by a user of a versions lowers than 9
     */
    fun setKitchenwarePreviouslyAsUserApplianceIds(kitchenwarePreviouslyAsUserApplianceIds: List<String?>)

    /**
     * Removes ApplianceCacheMetadata from preferences
     */
    fun removeApplianceCacheMetadata()

    /**
     * Removes the FirstLaunchSelectionDone flag from preferences
     */
    fun removeFirstLaunchSelectionDone()

    /**
     * Removes the AutoKitchenwareSelectionForMajV9Done flag from preferences
     */
    fun removeAutoKitchenwareSelectionForMajV9Done()

    /**
     * Removes the KitchenwarePreviouslyAsUserApplianceIds array from preferences
     */
    fun removeKitchenwarePreviouslyAsUserApplianceIds()
}
