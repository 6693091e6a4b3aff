/*
 * Holds the event collector and the services the UI layer uses in one mutable container. Every
 * field is nullable and can be reassigned, so callers must handle each one being absent or
 * replaced later.
 */
package com.zensavo.modapplianceselection.ui.environment

import com.zensavo.modapplianceselection.ui.screens.appliancedetail.service.ApplianceDetailService
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface
import com.zensavo.modeventcollector.GSEventCollector

class UiEnvironment(
    var eventCollector: GSEventCollector?,
    var editionService: ApplianceSelectionEditionInterface?,
    var detailProductService: ApplianceDetailService.Product?,
    var detailManualService: ApplianceDetailService.Manual?,
    var detailFirmwareUpdateService: ApplianceDetailService.FirmwareUpdate?,
    var ownedApplianceService: OwnedApplianceService?
)
