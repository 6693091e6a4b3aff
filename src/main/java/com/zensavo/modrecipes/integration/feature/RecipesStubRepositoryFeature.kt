/*
 * Carries the recipes stub repository flag under its feature key, with the same load path as the
 * other stub features but no Koin modules to swap.
 */
package com.zensavo.modrecipes.integration.feature

import com.zensavo.modcore.service.feature.Feature
import org.koin.core.KoinComponent
import kotlin.properties.Delegates

internal const val RECIPES_STUB_REPOSITORY_FEATURE_KEY = "RecipesStubRepositoryFeatureKey"

class RecipesStubRepositoryFeature @JvmOverloads constructor(enabled: Boolean = false) :
    Feature, KoinComponent {

    init {
        load(enabled)
    }

    override var enabled: Boolean by Delegates.observable(enabled) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            load(newValue)
        }
    }

    override val featureKey: String = RECIPES_STUB_REPOSITORY_FEATURE_KEY

    /**
     * Both branches end in reloadMandatoryComponents, which has no body, so construction and
     * toggling change only the stored flag value.
     */
    internal fun load(enabled: Boolean) {
        if (enabled) {
            enableStub()
        } else {
            disableStub()
        }
    }

    private fun enableStub() {
        reloadMandatoryComponents()
    }

    private fun disableStub() {
        reloadMandatoryComponents()
    }

    private fun reloadMandatoryComponents() {
        // Nothing to reload for the recipes stub
    }
}
