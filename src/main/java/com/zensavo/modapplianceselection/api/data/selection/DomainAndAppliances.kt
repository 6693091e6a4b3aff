package com.zensavo.modapplianceselection.api.data.selection

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.environment.model.DefaultAppliance

/**
 * Just a class containing the domain id, the default appliance and the list of appliances
 */
class DomainAndAppliances(val domainId: String, val defaultAppliance: DefaultAppliance?, val appliances: List<Appliance>, val selectable: Boolean) {

  val imageUrl: String?
  init {
    // A null default appliance matches nothing, so the lookup yields null and the first appliance
    // is used.
    val defaultImageUrl = appliances.firstOrNull { it.id == defaultAppliance?.applianceId }
    // Falls back to the first appliance when the default one is missing or has no thumbnail
    imageUrl = defaultImageUrl?.getThumbs() ?: appliances.firstOrNull()?.getThumbs()
  }

}
