/*
 * Realm model with an enabled flag, false by default, and a Float range that defaults to 0.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.feature

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class WeighingFeatureRealm : RealmObject() {

    @SerializedName("enabled")
    var isEnabled: Boolean = false
    /**
     * This field has no annotation, so Gson matches the JSON key "range" by field name.
     */
    var range: Float = 0f

}
