/*
 * Holds one default appliance for a market, keyed by domain in the wrapper's map.
 */
package com.zensavo.cookeat.appconfig.dcp.model.market

data class MarketDefaultAppliance(
    var id: String,
    var domain: String,
    var marketDefaultApplianceCapacity: MarketDefaultApplianceCapacity? = null
)
