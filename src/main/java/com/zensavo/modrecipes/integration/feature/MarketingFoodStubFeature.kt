/*
 * Swaps the marketing food data source in Koin between a stub module and the real one, following a
 * Feature flag. Enabling unloads the real module, loads the stub, then reloads the marketing food
 * module; disabling does the reverse.
 */
package com.zensavo.modrecipes.integration.feature

import com.zensavo.modcore.service.feature.Feature
import com.zensavo.modrecipes.integration.di.marketingFoodDataSourceModule
import com.zensavo.modrecipes.integration.di.marketingFoodModule
import com.zensavo.modrecipes.integration.di.marketingFoodStubDataSourceModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import kotlin.properties.Delegates

internal const val MARKETING_FOOD_STUB_FEATURE_KEY = "MarketingFoodStubKey"

class MarketingFoodStubFeature @JvmOverloads constructor(enabled: Boolean = false) : Feature {

    init {
        // Applies the constructor value at once, so the default false loads the real data source
        // module on creation.
        load(enabled)
    }

    override val featureKey: String = MARKETING_FOOD_STUB_FEATURE_KEY

    /**
     * Only a real change reloads modules: setting true over true does nothing.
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
        unloadKoinModules(marketingFoodDataSourceModule)
        loadKoinModules(marketingFoodStubDataSourceModule)
        reloadMandatoryComponents()
    }

    private fun disableStub() {
        unloadKoinModules(marketingFoodStubDataSourceModule)
        loadKoinModules(marketingFoodDataSourceModule)
        reloadMandatoryComponents()
    }

    private fun reloadMandatoryComponents() {
        unloadKoinModules(marketingFoodModule)
        loadKoinModules(marketingFoodModule)
    }
}
