package com.zensavo.modrecipes.api.searchhistory.model.realm

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Table name used before schema version five; kept for the migration rename.
 */
const val OLD_SEARCH_HISTORY_TABLE_NAME = "SearchHistory"
const val NEW_SEARCH_HISTORY_TABLE_NAME = "RealmSearchHistory"
const val PARAM_QUERY = "query"
const val PARAM_SAVED_DATE = "savedDate"
const val PARAM_SEARCH_BODY_JSON = "searchBodyJson"

/**
 * The REST json schema (searchBody) used with the query is saved as json string under the attribute searchBodyJson.
 */
@RealmClass(name = NEW_SEARCH_HISTORY_TABLE_NAME)
open class RealmSearchHistory : RealmObject() {
    var query: String? = null
    lateinit var searchBodyJson: String
    // Timestamp of last search time
    var savedDate: Long = 0
}
