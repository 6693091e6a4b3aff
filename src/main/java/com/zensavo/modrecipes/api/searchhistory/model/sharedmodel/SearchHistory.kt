/*
 * Holds a saved search: an optional query text, the search body JSON and the saved date as a Long.
 */
package com.zensavo.modrecipes.api.searchhistory.model.sharedmodel

data class SearchHistory(
    var query: String?,

    var searchBodyJson: String,

    var savedDate: Long
)
