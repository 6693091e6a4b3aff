/*
 * Switches the excluded-food data source between its real and stub Koin modules. Construction
 * applies the initial flag, and later assignments to enabled swap modules only when the value
 * changes. Each swap also reloads getExcludedFoodModule.
 */
package com.zensavo.cookeat.feature

import com.zensavo.cookeat.di.dislikedfood.getExcludedFoodDataSourceModule
import com.zensavo.cookeat.di.dislikedfood.getExcludedFoodModule
import com.zensavo.cookeat.di.dislikedfood.getExcludedFoodStubDataSourceModule
import com.zensavo.modcore.service.feature.Feature
import kotlin.properties.Delegates
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class GetExcludedFoodStubFeature(isFeatureEnabled: Boolean = false) : Feature {

    /**
     * This init block runs before the property initializers below it, so load must not read
     * enabled or featureKey.
     */
    init {
        load(enabled = isFeatureEnabled)
    }

    override val featureKey: String = GET_EXCLUDED_FOOD_STUB_FEATURE_KEY

    /**
     * The callback runs after each assignment, and assigning the current value skips any reload.
     */
    override var enabled: Boolean by Delegates.observable(isFeatureEnabled) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            load(newValue)
        }
    }

    private fun load(enabled: Boolean) {
        if (enabled) {
            enableStub()
        } else {
            disableStub()
        }
    }

    private fun enableStub() {
        unloadKoinModules(getExcludedFoodDataSourceModule)

        loadKoinModules(getExcludedFoodStubDataSourceModule)

        reloadMandatoryComponents()
    }

    private fun disableStub() {
        unloadKoinModules(getExcludedFoodStubDataSourceModule)

        loadKoinModules(getExcludedFoodDataSourceModule)

        reloadMandatoryComponents()
    }

    /**
     * Unloading and then loading getExcludedFoodModule rebuilds its definitions after every
     * data-source swap.
     */
    private fun reloadMandatoryComponents() {
        unloadKoinModules(getExcludedFoodModule)
        loadKoinModules(getExcludedFoodModule)
    }
}
