package com.zensavo.modrecipes.api.beans

import android.text.TextUtils

object KitchenwareHelpers {

    /**
     * Get the selected [Kitchenware] from the kitchenware set of a [Recipe].
     *
     * @param kitchenwareSet A list of [Kitchenware] from a recipe.
     * @return A list of only the selected kitchenware.
     */
    @JvmStatic
    fun getSelectedKitchenware(kitchenwareSet: Set<Kitchenware>): Set<Kitchenware> =
            getKitchenwareFromSelected(kitchenwareSet)

    /**
     * Get the selectable [Kitchenware] from the kitchenware set of a [Recipe].
     *
     * @param kitchenwareSet A list of [Kitchenware] from a recipe.
     * @return A list of only the selectable kitchenware.
     */
    @JvmStatic
    fun getSelectableKitchenware(kitchenwareSet: Set<Kitchenware>): Set<Kitchenware> =
            getKitchenwareFromSelectable(kitchenwareSet)

    /**
     * Get count of selectable kitchenware from a set
     * based on unique kitchenware's keys.
     *
     * @param kitchenware set
     * @return count
     */
    @JvmStatic
    fun getUniqueByKeySelectableKitchenwareCount(kitchenware: Set<Kitchenware>): Int =
            getKeys(getSelectableKitchenware(kitchenware)).count()

    /**
     * Check if kitchenware set has at least one selectable item.
     *
     * @param kitchenware set
     * @return true, if has at least one selectable Kitchenware item.
     */
    @JvmStatic
    fun hasAtLeastOneSelectableKitchenware(kitchenware: Set<Kitchenware>): Boolean =
            getUniqueByKeySelectableKitchenwareCount(kitchenware) > 0

    /**
     * Get keys from a list of [Kitchenware].
     *
     * @param kitchenwareSet A list of [Kitchenware] from which to extract its keys.
     * @return All of the kitchenware's keys.
     */
    @JvmStatic
    fun getKeys(kitchenwareSet: Set<Kitchenware>): Set<String> =
            kitchenwareSet.mapTo(HashSet<String>()) { it.key }

    /**
     * Get the kitchenware of a given appliance group.
     * This method will go through all the kitchenware set and only retrieve items
     * that are linked to the selected appliance group.
     *
     * @param kitchenwareSet The list of all possible kitchenware for a recipe.
     * @param applianceGroup  The appliance group to which the selected items will be linked.
     * @return The kitchenware linked to the selected appliance.
     */
    @JvmStatic
    fun getKitchenwareFromApplianceGroup(kitchenwareSet: Set<Kitchenware>, applianceGroup: String): Set<Kitchenware> {
        // A fresh mutable set is returned even on the empty-group path, so callers never get a
        // shared instance.
        val returnedValue = HashSet<Kitchenware>()
        // An empty group returns no items, even when some kitchenware has an empty applianceGroup.
        if (TextUtils.isEmpty(applianceGroup)) return returnedValue
        // Matching ignores case, so "Cookeo" and "COOKEO" select the same items.
        kitchenwareSet.asSequence()
                .filter { it.applianceGroup.equals(applianceGroup, true) }
                .forEach { returnedValue.add(it) }
        return returnedValue
    }

    /**
     * Get the kitchenware of a given appliance group.
     * This method will go through all the selected kitchenware
     * and only retrieve those linked to the given appliance group.
     *
     * @param kitchenwareSet   The list of all possible kitchenware for a recipe.
     * @param applianceGroupId The appliance group id to which the selected items will be linked.
     * @return The selected kitchenware linked to the selected appliance.
     */
    @JvmStatic
    fun getSelectedKitchenwareFromApplianceId(kitchenwareSet: Set<Kitchenware>, applianceGroupId: String): List<Kitchenware> =
            if (applianceGroupId.isEmpty()) ArrayList<Kitchenware>()
            else getSelectedKitchenware(kitchenwareSet)
                    .filter { applianceGroupId.equals(it.applianceGroup, ignoreCase = true) }
                    .mapTo(ArrayList<Kitchenware>()) { it }

    /**
     * The result is a new set; changing it does not change the recipe's set.
     */
    private fun getKitchenwareFromSelected(kitchenwareSet: Set<Kitchenware>): Set<Kitchenware> =
            kitchenwareSet.filterTo(HashSet<Kitchenware>()) { it.isSelected }

    private fun getKitchenwareFromSelectable(kitchenwareSet: Set<Kitchenware>): Set<Kitchenware> =
            kitchenwareSet.filterTo(HashSet<Kitchenware>()) { it.isSelectable }
}
