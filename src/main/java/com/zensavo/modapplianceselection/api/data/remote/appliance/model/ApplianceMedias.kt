/*
 * Describes one media item of an appliance, filled by Gson from the companion's JSON keys and
 * storable by Realm; each setter returns the same object, so several fields can be set in one
 * chained expression.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ApplianceMedias : RealmObject() {

    companion object {
        const val ID = "id"
        const val IS_COVER_MEDIA = "isCoverMedia"
        const val RESOURCE_URI = "resource_uri"
        const val THUMBS = "thumbs"
    }

    @SerializedName(ID)
    var id: String? = null

    @SerializedName(THUMBS)
    var thumbs: String? = null

    @SerializedName(IS_COVER_MEDIA)
    var isCoverMedia: Boolean = false
        /**
         * The setter is private, so code outside the class changes this flag only through
         * setIsCoverMedia.
         */
        private set

    @SerializedName(RESOURCE_URI)
    var resourceUri: String? = null

    fun setId(id: String): ApplianceMedias {
        this.id = id
        return this
    }

    fun setThumbs(thumbs: String): ApplianceMedias {
        this.thumbs = thumbs
        return this
    }

    fun setIsCoverMedia(isCoverMedia: Boolean): ApplianceMedias {
        this.isCoverMedia = isCoverMedia
        return this
    }

    fun setResourceUri(resourceUri: String): ApplianceMedias {
        this.resourceUri = resourceUri
        return this
    }

}
