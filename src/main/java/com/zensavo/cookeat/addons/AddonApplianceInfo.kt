package com.zensavo.cookeat.addons

import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance

/**
 * Default implementation of {@link AddonAppliance}
 */
class AddonApplianceInfo (
        override val applianceName: String,
        override val applianceDomain: String,
        override val applianceId: String,
        override val applianceGroupId: String,
        override val connectionType: ConnectionType) : AddonAppliance
