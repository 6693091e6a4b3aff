/*
 * Swaps which configuration Koin module is loaded, stub or remote, from a boolean flag; the
 * constructor applies the initial value and each later change of enabled reapplies it.
 */
package com.zensavo.modconfiguration.integration.feature

import com.zensavo.modconfiguration.integration.di.configurationRemoteModule
import com.zensavo.modconfiguration.integration.di.configurationStubModule
import com.zensavo.modcore.service.feature.Feature
import kotlin.properties.Delegates
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

/**
 * Define a feature for the ModConfiguration to switch between the stub or remote module
 *
 * @param enabled The default value of the feature
 */
class ConfigurationStubFeature(enabled: Boolean = false) : Feature {

    override val featureKey: String = CONFIGURATION_STUB_FEATURE_KEY
    /**
     * The observer runs after every assignment but reloads only when the value changes, so setting
     * true twice does not unload and reload modules.
     */
    override var enabled: Boolean by Delegates.observable(enabled) { _, oldValue, newValue ->
        if (oldValue != newValue) load(newValue)
    }

    init {
        load(enabled)
    }

    private fun load(enabled: Boolean) {
        if (enabled) enableStub() else disableStub()
    }

    private fun enableStub() {
        // Unloading comes before loading so this class never has both modules loaded together.
        unloadKoinModules(configurationRemoteModule)
        loadKoinModules(configurationStubModule)
    }

    private fun disableStub() {
        unloadKoinModules(configurationStubModule)
        loadKoinModules(configurationRemoteModule)
    }
}
