/*
 * Koin factory for OnBoardingV2FeaturesTilesConfigurator, built with its no-argument constructor
 * and ignoring scope and parameters, so every invoke yields a new instance.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.features.tiles.OnBoardingV2FeaturesTilesConfigurator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2FeaturesTilesConfiguratorDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2FeaturesTilesConfigurator> {
    override fun invoke(scope: Scope, it: DefinitionParameters): OnBoardingV2FeaturesTilesConfigurator {
        return OnBoardingV2FeaturesTilesConfigurator()
    }
}
