/*
 * Read-only description of an appliance an addon works with; every property may be null.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.addon

import com.zensavo.modrecipes.api.beans.ConnectionType

interface AddonAppliance {

    val applianceId: String?

    val applianceName: String?

    val applianceDomain: String?

    val applianceGroupId: String?

    val connectionType: ConnectionType?
}
