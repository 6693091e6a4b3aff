/*
 * Holds one name value with its language and market, read by Gson from JSON and stored by Realm;
 * missing keys leave fields null.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class KitchenwareName : RealmObject() {

    @SerializedName("lang")
    var lang: String? = null

    @SerializedName("value")
    var value: String? = null

    @SerializedName("market")
    var market: String? = null

    /**
     * These constants repeat the three serialized keys as plain strings.
     */
    companion object {
        const val LANG = "lang"
        const val VALUE = "value"
        const val MARKET = "market"
    }
}
