/*
 * Pairs one domain id with the appliances grouped under it.
 */
package com.zensavo.modapplianceselection.ui.extension

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance

class DomainAndAppliances(val domainId: String, val appliances: List<Appliance>)
