/*
 * Converts a stored Realm history row into the shared SearchHistory model by copying its fields.
 */
package com.zensavo.modrecipes.api.searchhistory.model.mapper

import com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory
import com.zensavo.modrecipes.api.searchhistory.model.sharedmodel.SearchHistory

/**
 * Return a [SearchHistory] from [RealmSearchHistory]
 */
fun RealmSearchHistory.toSharedModel(): SearchHistory {
    // Passes the query, body JSON and saved date by position, so reordering SearchHistory's
    // parameters would silently swap the two strings.
    return SearchHistory(this.query, this.searchBodyJson, this.savedDate)
}
