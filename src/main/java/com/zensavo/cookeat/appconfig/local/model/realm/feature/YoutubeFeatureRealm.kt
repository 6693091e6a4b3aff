/*
 * Realm model holding one lateinit API key, mapped from the JSON key "apiKey".
 */
package com.zensavo.cookeat.appconfig.local.model.realm.feature

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class YoutubeFeatureRealm : RealmObject() {

    @SerializedName("apiKey")
    lateinit var apiKey: String

}
