/*
 * Converts a Capacity into a market default appliance capacity, passing quantity and unit
 * positionally.
 */
package com.zensavo.cookeat.appconfig.local.model.mapper

import com.zensavo.cookeat.appconfig.dcp.model.market.MarketDefaultApplianceCapacity
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Capacity

internal fun Capacity.toSharedModel(): MarketDefaultApplianceCapacity {
    return MarketDefaultApplianceCapacity(quantity, unit)
}
