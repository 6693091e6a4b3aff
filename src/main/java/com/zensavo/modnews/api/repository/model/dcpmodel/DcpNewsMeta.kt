/*
 * Realm model of paging counters and an anonymity flag; numbers default to zero, the flag to
 * false.
 */
package com.zensavo.modnews.api.repository.model.dcpmodel

import io.realm.RealmObject

open class DcpNewsMeta: RealmObject() {
    var latest: Int = 0
    var total_count: Int = 0
    var page: Int = 0
    var offset: Int = 0
    var limit: Int = 0
    var pages: Int = 0
    var is_anonymous: Boolean = false

    /**
     * Each constant equals its property name, so a rename must update both.
     */
    companion object {
        const val LATEST = "latest"
        const val TOTAL_COUNT = "total_count"
        const val PAGE = "page"
        const val OFFSET = "offset"
        const val LIMIT = "limit"
        const val PAGES = "pages"
        const val IS_ANONYMOUS = "is_anonymous"
    }
}
