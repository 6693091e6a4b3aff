/*
 * Converts a shared-model default appliance into the market model. It returns null when the id or
 * domain is missing, so mapNotNull callers drop it, and it converts the capacity only when one is
 * present.
 */
package com.zensavo.cookeat.appconfig.dcp.model.mapper

import com.zensavo.cookeat.appconfig.dcp.model.market.MarketDefaultAppliance
import com.zensavo.cookeat.appconfig.local.model.mapper.toSharedModel
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.DefaultAppliance

fun DefaultAppliance.toMarketDefaultAppliance(): MarketDefaultAppliance? {
    val applianceId = applianceId ?: return null
    val domain = domain ?: return null

    return MarketDefaultAppliance(applianceId, domain, capacity?.toSharedModel())
}
