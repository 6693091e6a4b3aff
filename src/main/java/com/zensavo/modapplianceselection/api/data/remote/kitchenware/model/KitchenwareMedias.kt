/*
 * Wraps a KitchenwareMedia with an identifier and a cover flag. Kitchenware.medias holds a list of
 * these wrappers.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * KitchenwareMedias
 */
open class KitchenwareMedias : RealmObject() {

    @SerializedName(IDENTIFIER)
    var identifier: String? = null

    @SerializedName(IS_COVER)
    var isCover: Boolean? = null

    @SerializedName(MEDIA)
    var media: KitchenwareMedia? = null

    companion object {

        // Attributes names
        const val IDENTIFIER = "identifier"
        const val IS_COVER = "isCover"
        const val MEDIA = "media"
    }
}
