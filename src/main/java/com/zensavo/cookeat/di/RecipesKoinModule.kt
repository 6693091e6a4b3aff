/*
 * Declares the Koin dependency-injection bindings for the recipes feature and bundles them into
 * one list. Each get() resolves a constructor argument by its declared type from the container
 * when the definition is requested, so a missing binding fails then, not when the module is built.
 * Single definitions share one instance for the container's life, while factory definitions build
 * a new object on every request. The grid providers also take runtime arguments that callers must
 * supply when resolving them.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.inspiration.block.recipe.data.RecipeBlockService
import com.zensavo.cookeat.inspiration.block.recommendation.main.RecommendationServiceGatewayImpl
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource
import com.zensavo.cookeat.notebook.CktNotebookListHeaderProvider
import com.zensavo.cookeat.recipes.consumer.CktRecipesAdditionalGridItemConsumer
import com.zensavo.cookeat.recipes.gateway.SearchRecipesFiltersGatewayImpl
import com.zensavo.cookeat.recipes.listener.AppFeedbackNavigationListener
import com.zensavo.cookeat.recipes.listener.CktUserAppliancesChangeListenerForRecipes
import com.zensavo.cookeat.recipes.listener.CktUserKitchenwareChangeListenerForRecipes
import com.zensavo.cookeat.recipes.listener.DislikedFoodNavigationListener
import com.zensavo.cookeat.recipes.provider.CktRecipesAdditionalGridItemAppFeedbackProvider
import com.zensavo.cookeat.recipes.provider.CktRecipesAdditionalGridItemDislikedFoodProvider
import com.zensavo.cookeat.recipes.usecase.GetSelectedApplianceUseCaseImpl
import com.zensavo.cookeat.recipes.usecase.GetSelectedKitchenwareUseCaseImpl
import com.zensavo.cookeat.recipes.usecase.ShouldDisplayToggleUseCaseImpl
import com.zensavo.cookeat.recipes.usecase.UpdateKitchenScaleDeclarationTechnicalUseCase
import com.zensavo.cookeat.ugc.GetUgcFeatureUseCase
import com.zensavo.cookeat.ugc.GetUgcFeatureUseCaseImpl
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase
import com.zensavo.modrecipes.api.mycreations.block.data.MyCreationsService
import com.zensavo.modrecipes.api.recommendation.RecommendationServiceGateway
import com.zensavo.modrecipes.integration.di.recipesCoreModule
import com.zensavo.modrecipes.ui.notebook.list.usecase.NotebookListHeaderUseCase
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.gateway.SearchRecipesFiltersGateway
import com.zensavo.modrecipes.ui.usecase.ShouldDisplayToggleUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Private, so it is only reachable through cookeatRecipesModules at the end of the file.
 */
private val blockModule = module {

    factory {
        RecipeBlockService(get(), get(), get(), get(), get())
    }

    factory {
        MyCreationsService(get(), get(), get(), get(), get())
    }

    // One gateway instance is shared and bound to the interface, so callers must ask for
    // RecommendationServiceGateway rather than the implementation class.
    single<RecommendationServiceGateway> { RecommendationServiceGatewayImpl(get(), get(), get(), get()) }

}

val recipesModule = module {

    // The string qualifier is part of the key: resolving UserAppliancesChangeListener without
    // named(...) carrying this exact text does not match this definition.
    single<UserAppliancesChangeListener>(named("RECIPE_USER_APPLIANCE_CHANGE_LISTENER_KOIN_NAME")) {
        CktUserAppliancesChangeListenerForRecipes(get(), get())
    }

    // Same rule as above: lookups need this exact qualifier text to get this kitchenware listener.
    single<UserKitchenwareChangeListener>(named("RECIPE_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME")) {
        CktUserKitchenwareChangeListenerForRecipes(get())
    }

    factory {
        // inject hands the use case a Lazy, so the data source is resolved on first access rather
        // than when the use case is built.
        UpdateKitchenScaleDeclarationTechnicalUseCase(inject<ScaleDeclarationDataSource>())
    }

    factory<GetUgcFeatureUseCase> {GetUgcFeatureUseCaseImpl(get(), get()) }

    factory<ShouldDisplayToggleUseCase> { ShouldDisplayToggleUseCaseImpl(get()) }

    // Unlike the kitchenware use case below, this one is a singleton, so every consumer shares one
    // instance.
    single<GetSelectedApplianceUseCase> { GetSelectedApplianceUseCaseImpl(get()) }

    factory<GetSelectedKitchenwareUseCase> { GetSelectedKitchenwareUseCaseImpl(get()) }
}

private val notebookModule = module {
    single<NotebookListHeaderUseCase> { CktNotebookListHeaderProvider(get(), get(), get(), get(), get(), get()) }

}

private val recipesGridModule = module {
    // Callers must resolve this with parametersOf(consumer, listener) in that order, because the
    // destructured values are read by position; the two get() arguments still come from the
    // container.
    factory { (consumer: CktRecipesAdditionalGridItemConsumer,
               appFeedbackNavigationListener: AppFeedbackNavigationListener) ->
        CktRecipesAdditionalGridItemAppFeedbackProvider(
            get(),
            get(),
            consumer,
            appFeedbackNavigationListener
        )
    }

    // Same positional parameter contract as above, registered separately because it returns a
    // different provider type; the six other dependencies come from the container.
    factory { (consumer: CktRecipesAdditionalGridItemConsumer,
               dislikedFoodNavigationListener: DislikedFoodNavigationListener) ->
        CktRecipesAdditionalGridItemDislikedFoodProvider(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            consumer,
            dislikedFoodNavigationListener
        )
    }

}

private val filtersModule = module {
    factory<SearchRecipesFiltersGateway> {SearchRecipesFiltersGatewayImpl(get())}
}

/**
 * Module plus Module yields a List<Module>, so this is a list of six modules, including
 * recipesCoreModule from the recipes library.
 */
val cookeatRecipesModules =
    blockModule + recipesCoreModule + recipesModule + notebookModule + recipesGridModule + filtersModule
