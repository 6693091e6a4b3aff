/*
 * Collects the services, the event collector and an optional navigator that the appliance
 * selection UI needs, through a chained Builder whose build copies the current values into a
 * configuration. Every field starts as null and build makes no checks, so anything left unset
 * stays null in the result.
 */
package com.zensavo.modapplianceselection.ui.configuration

import com.zensavo.modapplianceselection.ui.navigation.ApplianceSelectionNavigator
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.service.ApplianceDetailService
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface
import com.zensavo.modeventcollector.GSEventCollector

/**
 * Because the constructor is internal, code outside the module can only get instances through
 * Builder.build.
 */
class ApplianceSelectionUiModuleConfiguration internal constructor(builder: Builder) {
    /**
     * Unlike the other properties this one is var, so the event collector can be replaced after
     * building, and the UiEnvironment factory reads it at injection time.
     */
    var eventCollector = builder.eventCollector
    val editionService = builder.editionService
    val ownedApplianceService = builder.ownedApplianceService
    val detailProductService = builder.detailProductService
    val detailManualService = builder.detailManualService
    val detailFirmwareUpdateService = builder.detailFirmwareUpdateService
    /**
     * When this is null, the initializer falls back to a default navigator.
     */
    val navigator = builder.navigator

    /**
     * Appliance selection builder
     */
    class Builder {
        /**
         * These fields are internal so that only the module reads them, and callers set them
         * through the setters below.
         */
        internal var eventCollector: GSEventCollector? = null
        internal var editionService: ApplianceSelectionEditionInterface? = null
        internal var ownedApplianceService: OwnedApplianceService? = null
        internal var detailProductService: ApplianceDetailService.Product? = null
        internal var detailManualService: ApplianceDetailService.Manual? = null
        internal var detailFirmwareUpdateService: ApplianceDetailService.FirmwareUpdate? = null

        internal var navigator: ApplianceSelectionNavigator? = null

        /**
         * Each setter overwrites the previous value and returns the same builder for chaining, so
         * calling a setter twice keeps the last argument.
         */
        fun setEventCollector(eventCollector: GSEventCollector): Builder {
            this.eventCollector = eventCollector
            return this
        }

        fun setEditionService(editionService: ApplianceSelectionEditionInterface): Builder {
            this.editionService = editionService
            return this
        }

        fun setOwnedApplianceService(ownedApplianceService: OwnedApplianceService): Builder {
            this.ownedApplianceService = ownedApplianceService
            return this
        }

        fun setDetailProductService(detailProductService: ApplianceDetailService.Product): Builder {
            this.detailProductService = detailProductService
            return this
        }

        fun setDetailManualService(detailManualService: ApplianceDetailService.Manual): Builder {
            this.detailManualService = detailManualService
            return this
        }

        fun setDetailFirmwareUpdateService(detailFirmwareUpdateService: ApplianceDetailService.FirmwareUpdate): Builder {
            this.detailFirmwareUpdateService = detailFirmwareUpdateService
            return this
        }

        fun setNavigator(navigator: ApplianceSelectionNavigator): Builder {
            this.navigator = navigator
            return this
        }

        /**
         * The values are read once at construction, so later setter calls don't change a
         * configuration that has already been built.
         */
        fun build(): ApplianceSelectionUiModuleConfiguration {
            return ApplianceSelectionUiModuleConfiguration(this)
        }
    }
}
