/*
 * Holds an appliance capacity as quantity and unit strings.
 */
package com.zensavo.cookeat.appconfig.dcp.model.market

data class MarketDefaultApplianceCapacity(
    val quantity: String,
    val unit: String
)
