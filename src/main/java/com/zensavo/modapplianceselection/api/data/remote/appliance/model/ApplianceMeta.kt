/*
 * Stores the paging data of an appliance response, read by Gson under the companion's key names
 * and storable by Realm; every setter returns this, so values can be chained in one expression.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

@Suppress("PropertyName")
open class ApplianceMeta : RealmObject() {

    companion object {
        const val IS_ANONYMOUS = "is_anonymous"
        const val LATEST = "latest"
        const val LIMIT = "limit"
        const val OFFSET = "offset"
        const val PAGE = "page"
        const val PAGES = "pages"
        const val TOTAL_COUNT = "total_count"
    }

    @SerializedName(IS_ANONYMOUS)
    var isAnonymous: Boolean = false

    @SerializedName(LATEST)
    var latest: Int = 0

    @SerializedName(LIMIT)
    var limit: Int = 0

    @SerializedName(OFFSET)
    var offset: Int = 0

    @SerializedName(PAGE)
    var page: Int = 0

    @SerializedName(PAGES)
    var pages: Int = 0

    @SerializedName(TOTAL_COUNT)
    var totalCount: Int = 0

    /**
     * Read-only alias of isAnonymous, paired with setAnonymous so both names reach the same field.
     */
    val anonymous: Boolean
        get() = isAnonymous

    /**
     * Writes isAnonymous and returns this, so it chains with the other setters, e.g.
     * setAnonymous(true).setPage(2).setPages(5).
     */
    fun setAnonymous(anonymous: Boolean): ApplianceMeta {
        isAnonymous = anonymous
        return this
    }

    fun setLatest(latest: Int): ApplianceMeta {
        this.latest = latest
        return this
    }

    fun setLimit(limit: Int): ApplianceMeta {
        this.limit = limit
        return this
    }

    fun setOffset(offset: Int): ApplianceMeta {
        this.offset = offset
        return this
    }

    fun setPage(page: Int): ApplianceMeta {
        this.page = page
        return this
    }

    fun setPages(pages: Int): ApplianceMeta {
        this.pages = pages
        return this
    }

    fun setTotalCount(totalCount: Int): ApplianceMeta {
        this.totalCount = totalCount
        return this
    }

}
