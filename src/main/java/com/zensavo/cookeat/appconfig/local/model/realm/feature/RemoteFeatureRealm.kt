/*
 * Realm model with one enabled flag, mapped from the JSON key "enabled" and false by default.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.feature

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class RemoteFeatureRealm : RealmObject() {

    @SerializedName("enabled")
    var isEnabled: Boolean = false

}
