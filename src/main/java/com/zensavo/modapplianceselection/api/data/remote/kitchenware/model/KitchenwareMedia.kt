/*
 * Describes one media item of a kitchenware, with its key, type, original and thumbnail
 * references, creation date, disabled flag and nested metadata. It is reached through a
 * KitchenwareMedias wrapper and persisted in Realm.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * KitchenwareMedia
 */
open class KitchenwareMedia : RealmObject() {

    @SerializedName(KEY)
    var key: String? = null

    @SerializedName(TYPE)
    var type: String? = null

    @SerializedName(ORIGINAL)
    var original: String? = null

    @SerializedName(THUMBNAIL)
    var thumbnail: String? = null

    @SerializedName(CREATION_DATE)
    var creationDate: String? = null

    /**
     * This is nullable, so a missing flag stays null rather than false.
     */
    @SerializedName(IS_DISABLED)
    var isDisabled: Boolean? = null

    @SerializedName(METADATA)
    var metadata: KitchenwareMetadata? = null

    companion object {

        // Attributes names
        const val KEY = "key"
        const val TYPE = "type"
        const val ORIGINAL = "original"
        const val THUMBNAIL = "thumbnail"
        const val CREATION_DATE = "creationDate"
        const val IS_DISABLED = "isDisabled"
        const val METADATA = "metadata"
    }
}
