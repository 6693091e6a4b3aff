/*
 * Toggles which notebook data source module Koin holds, the stub or the real one, through a
 * Feature flag. Each switch unloads the outgoing module before loading the incoming one, then
 * unloads and reloads the notebook module so it is set up again after the swap.
 */
package com.zensavo.modrecipes.integration.feature

import com.zensavo.modcore.service.feature.Feature
import com.zensavo.modrecipes.integration.di.notebookDataSourceModule
import com.zensavo.modrecipes.integration.di.notebookModule
import com.zensavo.modrecipes.integration.di.notebookStubDataSourceModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import kotlin.properties.Delegates

internal const val NOTEBOOK_STUB_FEATURE_KEY = "NotebookStubKey"

class NotebookStubFeature @JvmOverloads constructor(enabled: Boolean = false) : Feature {

    init {
        // Runs before the properties below are set, using the constructor argument.
        load(enabled)
    }

    override val featureKey: String = NOTEBOOK_STUB_FEATURE_KEY

    /**
     * Writing the value it already holds, such as false over false, skips load.
     */
    override var enabled: Boolean by Delegates.observable(enabled) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            load(newValue)
        }
    }

    internal fun load(enabled: Boolean) {
        if (enabled) {
            enableStub()
        } else {
            disableStub()
        }
    }

    private fun enableStub() {
        unloadKoinModules(notebookDataSourceModule)
        loadKoinModules(notebookStubDataSourceModule)
        reloadMandatoryComponents()
    }

    private fun disableStub() {
        unloadKoinModules(notebookStubDataSourceModule)
        loadKoinModules(notebookDataSourceModule)
        reloadMandatoryComponents()
    }

    private fun reloadMandatoryComponents() {
        unloadKoinModules(notebookModule)
        loadKoinModules(notebookModule)
    }
}
