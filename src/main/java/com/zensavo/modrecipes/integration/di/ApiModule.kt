/*
 * Registers the recipe API objects as Koin singletons in two modules, combined into one list for
 * loading. The search API resolves its RecipesGateway from the first module, so both modules must
 * be loaded together unless that interface is bound elsewhere.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.yieldvalue.YieldValueRepository
import com.zensavo.modrecipes.integration.gateway.RecipesGatewayImpl
import org.koin.dsl.module

private val recipesModule = module {
    single {
        RecipesApi()
    }

    // Bound under the RecipesGateway interface, so any get() that asks for that interface receives
    // this single instance.
    single<RecipesGateway> {
        RecipesGatewayImpl(get())
    }
}

private val recipesSearchModule = module {
    single {
        // The explicit types tell each get() which definition to look up.
        val repository : YieldValueRepository = get()
        val getSelectedApplianceUseCase : GetSelectedApplianceUseCase = get()
        val featureFlagService : FeatureFlagService = get()
        val localeService : GSLocaleService = get()
        val recipesRepository : RecipesGateway = get()
        RecipesSearchApi(repository, getSelectedApplianceUseCase, featureFlagService, localeService, recipesRepository)
    }
}

val recipesApiModule = listOf(
        recipesModule,
        recipesSearchModule
)
