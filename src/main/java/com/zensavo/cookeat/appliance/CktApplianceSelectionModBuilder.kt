/*
 * Assembles the appliance-selection UI module configuration, wiring owned-appliance, edition,
 * product-detail and manual-detail services and an event collector from Koin. Each call builds new
 * service instances; inject hands over lazy handles, while get resolves at once.
 */
package com.zensavo.cookeat.appliance

import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.appliance.services.CktApplianceDetailManualService
import com.zensavo.cookeat.appliance.services.CktApplianceDetailProductService
import com.zensavo.cookeat.appliance.services.CktApplianceSelectionEditionImpl
import com.zensavo.cookeat.appliance.services.CktOwnedApplianceService
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.ui.configuration.ApplianceSelectionUiModuleConfiguration

import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * Implements KoinComponent so get and inject can reach the global Koin container without
 * constructor parameters.
 */
class CktApplianceSelectionModBuilder : KoinComponent {

    /**
     * Each untyped get() resolves the type expected at its argument position, so a missing
     * definition fails when this is invoked, not at compile time.
     */
    operator fun invoke(): ApplianceSelectionUiModuleConfiguration =
        ApplianceSelectionUiModuleConfiguration.Builder()
            .setOwnedApplianceService(
                CktOwnedApplianceService(get())
            )
            .setEventCollector(
                get()
            )
            .setEditionService(
                CktApplianceSelectionEditionImpl(
                    inject<ApplianceSelectionApi>(),
                    inject<IotApplianceService>(),
                    get(),
                    get()
                )
            )
            .setDetailProductService(
                CktApplianceDetailProductService(
                    inject<ApplianceSelectionApi>(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            )
            .setDetailManualService(
                CktApplianceDetailManualService(
                    inject<ContentApi>()
                )
            )
            .build()
}
