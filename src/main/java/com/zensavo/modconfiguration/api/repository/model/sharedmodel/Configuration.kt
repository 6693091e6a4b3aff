/*
 * Holds client settings with one best-match market and a fallback; only specificFields is mutable
 * and nullable, carrying free-form Gson JSON.
 */
package com.zensavo.modconfiguration.api.repository.model.sharedmodel

import com.google.gson.JsonObject

data class Configuration(
    val rcuClientId: String,
    val availableDomains: List<String>,
    val availableMarkets: List<String>,
    val mustUpgrade: Boolean,
    val shouldUpgrade: Boolean,
    val bestMatchMarket: BestMarket,
    val fallback: Fallback,
    var specificFields: JsonObject?
)
