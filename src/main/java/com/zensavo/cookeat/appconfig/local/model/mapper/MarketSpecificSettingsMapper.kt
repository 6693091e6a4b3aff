/*
 * Parses an optional JSON object into MarketSpecificSettings with a new Gson instance, and returns
 * null without parsing when the receiver is null.
 */
package com.zensavo.cookeat.appconfig.local.model.mapper

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zensavo.cookeat.appconfig.dcp.model.market.MarketSpecificSettings

fun JsonObject?.toSharedModel(): MarketSpecificSettings? {
    var marketSpecificSettings: MarketSpecificSettings? = null
    if (this != null) {
        marketSpecificSettings = Gson().fromJson(this, MarketSpecificSettings::class.java)
    }
    return marketSpecificSettings
}
