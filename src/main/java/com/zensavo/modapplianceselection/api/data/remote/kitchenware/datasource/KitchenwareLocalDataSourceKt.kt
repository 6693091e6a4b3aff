/*
 * Holds the Realm link-path field names used by the kitchenware queries, plus a helper that stamps
 * save times onto lists.
 */
@file:JvmName("KitchenwareLocalDataSourceKt")

package com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware

private const val QUERY_LINK_SEPARATOR = "."
/**
 * Joins to the path availabilities.compatibilities.applianceGroup, which Realm follows across
 * linked objects.
 */
internal const val QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD = "availabilities" +
                                                             QUERY_LINK_SEPARATOR +
                                                             "compatibilities" +
                                                             QUERY_LINK_SEPARATOR +
                                                             "applianceGroup"
internal const val QUERY_KITCHENWARE_TYPE_FIELD = "availabilities" +
                                                  QUERY_LINK_SEPARATOR +
                                                  "compatibilities" +
                                                  QUERY_LINK_SEPARATOR +
                                                  "type"

/**
 * Writes the same instant into every item's timestamp in place; an empty list is left unchanged.
 */
internal fun List<Kitchenware>.setSavedInstant(savedInstant: Long) {
    forEach { kitchenware ->
        kitchenware.timestamp = savedInstant
    }
}
