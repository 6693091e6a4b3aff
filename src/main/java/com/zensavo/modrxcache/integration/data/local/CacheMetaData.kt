package com.zensavo.modrxcache.integration.data.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/**
 * These names are the stored field names used in queries, so changing them breaks equalTo lookups.
 */
const val KEY = "key"
const val ID = "id"
const val CREATION_DATE = "creationDate"

/**
 * A `CacheMetaData` is designed to store cache information about a specific data (about it's `type` and `id`)
 *
 * @property primaryKey the primary `PrimaryKey` composed of the object `type` and `id` separated by `::`
 * @property key the object `type`
 * @property id the object `id`
 * @property creationDate the timestamp at which the cache operation is done
 */
internal open class CacheMetaData : RealmObject() {
    @PrimaryKey
    lateinit var primaryKey: String
    @RealmField(KEY)
    lateinit var key: String
    @RealmField(ID)
    var id: Long = -1L
    @RealmField(CREATION_DATE)
    var creationDate: Long = -1L

    companion object {
        fun createWithKey(key: String, id: Long, creationDate: Long): CacheMetaData =
                CacheMetaData().apply {
                    // Combining key and id makes one row per pair, e.g. "recipe" and 42 give
                    // "recipe::42", so rewriting updates instead of duplicating.
                    this.primaryKey = "$key::$id"
                    this.key = key
                    this.id = id
                    this.creationDate = creationDate
                }
    }
}
