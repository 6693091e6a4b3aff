/*
 * Realm model for one analytics configuration. Gson maps the JSON key verboseMode onto
 * isVerboseMode, which starts as false.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.analytics

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SebAnalyticsRealm : RealmObject() {

    lateinit var appName: String
    lateinit var ssid: String
    lateinit var environment: String
    @SerializedName("verboseMode")
    var isVerboseMode: Boolean = false
}
