/*
 * Holds a width, height and length, read by Gson from JSON and stored by Realm; a size whose key
 * is missing from the JSON stays null.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

@Suppress("PropertyName")
open class KitchenwareMetadata : RealmObject() {

    @SerializedName("width")
    var width: Int? = null

    @SerializedName("height")
    var height: Int? = null

    @SerializedName("length")
    var length: Int? = null

    /**
     * These constants repeat the three serialized keys as plain strings.
     */
    companion object {
        const val HEIGHT = "height"
        const val WIDTH = "width"
        const val LENGTH = "length"
    }
}
