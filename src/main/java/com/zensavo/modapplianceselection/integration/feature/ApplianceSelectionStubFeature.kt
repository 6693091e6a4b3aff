/*
 * Switches the appliance data source in Koin between a stub module and a repository module
 * according to a feature flag. The constructor applies the initial value once, and a later change
 * to enabled swaps the modules only when the new value differs from the old one.
 */
package com.zensavo.modapplianceselection.integration.feature

import com.zensavo.modapplianceselection.integration.di.applianceRepositoryModule
import com.zensavo.modapplianceselection.integration.di.applianceStubModule
import com.zensavo.modcore.service.feature.Feature
import kotlin.properties.Delegates
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

const val APPLIANCESELECTION_STUB_FEATURE_KEY = "ApplianceSelectionStubFeature"

class ApplianceSelectionStubFeature(enabled: Boolean = false) : Feature {
    override val featureKey = APPLIANCESELECTION_STUB_FEATURE_KEY

    /**
     * The observer runs after assignment, so setting the same value again leaves the loaded
     * modules untouched.
     */
    override var enabled: Boolean by Delegates.observable(enabled) { _, old, new ->
        if (old != new) {
            load(new)
        }
    }

    init {
        load(enabled)
    }

    private fun enableStub() {
        // Unloading the other module before loading keeps only one of the two sets of definitions
        // registered.
        unloadKoinModules(applianceRepositoryModule)
        loadKoinModules(applianceStubModule)

        reloadMandatoryComponents()
    }

    private fun disableStub() {
        unloadKoinModules(applianceStubModule)
        loadKoinModules(applianceRepositoryModule)

        reloadMandatoryComponents()
    }

    private fun reloadMandatoryComponents() {
    }

    internal fun load(enabled: Boolean) {
        if (enabled) {
            enableStub()
        } else {
            disableStub()
        }
    }
}
