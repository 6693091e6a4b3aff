/*
 * Realm model of one media record: a lateinit id, a cover flag defaulting to false, and nullable
 * uri and thumbs strings.
 */
package com.zensavo.modnews.api.repository.model.dcpmodel

import io.realm.RealmObject

open class DcpNewsResourceMedias : RealmObject() {
    lateinit var id: String
    var isCoverMedia: Boolean = false
    var resource_uri: String? = null
    var thumbs: String? = null

    companion object {
        const val RESOURCE_URI = "resource_uri"

        const val IS_COVER_MEDIA = "isCoverMedia"
        const val THUMBS = "thumbs"

        const val  ID = "id"
    }
}
