/*
 * Selects the recommendation data source in Koin, stub or real, from a Feature flag keyed by
 * RECOMMENDATION_STUB_FEATURE_KEY. Each swap unloads one data source module before loading the
 * other, so this code never has both loaded at once, and ends by reloading the recommendation
 * module.
 */
package com.zensavo.modrecipes.integration.feature

import com.zensavo.modcore.service.feature.Feature
import com.zensavo.modrecipes.integration.di.recommendationDataSourceModule
import com.zensavo.modrecipes.integration.di.recommendationModule
import com.zensavo.modrecipes.integration.di.recommendationStubDataSourceModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import kotlin.properties.Delegates

class RecommendationStubFeature @JvmOverloads constructor(enabled: Boolean = false) : Feature {

    init {
        // Loads a data source module while still constructing, using the constructor argument.
        load(enabled)
    }

    override val featureKey: String = RECOMMENDATION_STUB_FEATURE_KEY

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
        unloadKoinModules(recommendationDataSourceModule)
        loadKoinModules(recommendationStubDataSourceModule)
        reloadMandatoryComponents()
    }

    private fun disableStub() {
        unloadKoinModules(recommendationStubDataSourceModule)
        loadKoinModules(recommendationDataSourceModule)
        reloadMandatoryComponents()
    }

    /**
     * Unloading then loading the same module makes Koin register its definitions again after the
     * data source swap.
     */
    private fun reloadMandatoryComponents() {
        unloadKoinModules(recommendationModule)
        loadKoinModules(recommendationModule)
    }
}
