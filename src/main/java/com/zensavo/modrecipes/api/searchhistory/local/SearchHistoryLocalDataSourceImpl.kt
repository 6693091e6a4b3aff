/*
 * Keeps recipe search history in its own Realm file, opened from a lazily built configuration that
 * migrates older schemas. Each method opens a Realm instance and closes it when it is done. Reads
 * return entries newest first. Adds run as an async transaction that either inserts a new entry or
 * refreshes the date of a matching one, then trims the history. deleteAllData empties the file
 * synchronously.
 */
package com.zensavo.modrecipes.api.searchhistory.local

import com.google.gson.Gson
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.searchhistory.model.realm.PARAM_QUERY
import com.zensavo.modrecipes.api.searchhistory.model.realm.PARAM_SAVED_DATE
import com.zensavo.modrecipes.api.searchhistory.model.realm.PARAM_SEARCH_BODY_JSON
import com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import java.util.Calendar

/**
 * Files stored at versions 1 through 4 are brought up to this version by
 * SearchHistoryRealmMigration when the Realm is opened.
 */
private const val REALM_SCHEMA_VERSION: Long = 5
private const val REALM_NAME = "history.realm"
private val SORT_ORDER_DATE: Sort = Sort.DESCENDING
/**
 * Upper bound on stored entries; each add removes at most one entry beyond it.
 */
private const val MAX_COUNT = 10

class SearchHistoryLocalDataSourceImpl : SearchHistoryLocalDataSource {

    /**
     * Built once on first use and shared by every getRealm call, so all instances open the same
     * file with the same schema and migration.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(REALM_SCHEMA_VERSION)
                .modules(SearchHistoryRealmModule())
                .migration(SearchHistoryRealmMigration())
                .build()
    }

    private fun getRealm(): Realm {
        return Realm.getInstance(realmConfiguration)
    }

    override fun getSearchHistory(callback: SearchHistoryLocalDataSource.LocalHistoryCallback) {
        val realm = getRealm()
        val searchHistoryEntries = realm
                .where(RealmSearchHistory::class.java)
                .sort(PARAM_SAVED_DATE, SORT_ORDER_DATE)
                .findAll()
        // Callers must read or copy the entries inside onSuccess, since the results are live and
        // the Realm is closed right after it returns.
        callback.onSuccess(searchHistoryEntries)
        realm.close()
    }

    override fun addSearchHistoryEntry(query: String, recipesSearchBody: RecipesSearchBody) {

        val asyncRealm = getRealm()
        // The transaction block runs on a background thread with its own Realm passed in, so it
        // must use realm, not asyncRealm; asyncRealm stays open until one of the callbacks closes
        // it.
        asyncRealm.executeTransactionAsync(
                Realm.Transaction { realm ->
                    val searchBodyJson = Gson().toJson(recipesSearchBody)

                    // An entry counts as the same search only when both the query text and the
                    // serialized body match, so one query with different filters keeps separate
                    // entries.
                    val currentHistoryEntry = realm.where(RealmSearchHistory::class.java)
                            .equalTo(PARAM_QUERY, query)
                            .equalTo(PARAM_SEARCH_BODY_JSON, searchBodyJson)
                            .findFirst()

                    if (currentHistoryEntry == null) {
                        val history = realm.createObject(RealmSearchHistory::class.java)
                        history.query = query
                        history.savedDate = Calendar.getInstance().timeInMillis
                        history.searchBodyJson = searchBodyJson
                    } else {
                        // UPDATE the date to reorder entry on top
                        currentHistoryEntry.savedDate = Calendar.getInstance().timeInMillis
                    }

                    // Sorted newest first, so the last element is the oldest. For example, after
                    // an eleventh distinct search the size is 11, and the entry with the smallest
                    // savedDate is deleted, leaving 10.
                    val searchHistoryList = realm.where(RealmSearchHistory::class.java)
                            .sort(PARAM_SAVED_DATE, SORT_ORDER_DATE)
                            .findAll()

                    if (searchHistoryList.size > MAX_COUNT) {
                        searchHistoryList.deleteLastFromRealm()
                    }

                },
                Realm.Transaction.OnSuccess {
                    // Closes the instance that started the transaction.
                    asyncRealm.close()
                },
                Realm.Transaction.OnError {
                    // The error path also closes the starting instance, so a failed write does not
                    // leave it open.
                    asyncRealm.close()
                }
        )
    }

    /**
     * Runs on the calling thread and removes every object in this file, including the sort objects
     * listed in the module, not only history rows.
     */
    override fun deleteAllData() {
        val realm = getRealm()
        realm.beginTransaction()
        realm.deleteAll()
        realm.commitTransaction()
        realm.close()
    }
}
