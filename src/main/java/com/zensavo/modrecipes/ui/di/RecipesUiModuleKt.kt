/*
 * Declares Koin modules for the recipes UI: one binds the notebook list presenter, the other binds
 * three search and count use cases, and a list groups both so they load together.
 */
@file:JvmName("RecipesUiModuleKt")

package com.zensavo.modrecipes.ui.di

import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.ui.notebook.list.NotebookListContract
import com.zensavo.modrecipes.ui.notebook.list.NotebookListPresenter
import com.zensavo.modrecipes.ui.notebook.list.usecase.NotebookListHeaderUseCase
import com.zensavo.modrecipes.ui.pack.usecase.SearchPackFacetsUseCase
import com.zensavo.modrecipes.ui.pack.usecase.SearchPackFacetsUseCaseImpl
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCase
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCaseImpl
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCaseImpl

import org.koin.dsl.module

val notebookListModule = module {
    // As a factory, each request builds a new presenter instead of sharing one.
    factory<NotebookListContract.Presenter> {
        NotebookListPresenter(
            get<NotebookApi>(),
            getOrNull<NotebookListHeaderUseCase>()
        )
    }
}

val useCase = module {
    factory<SearchRecipeUseCase> {
        // get() resolves the constructor argument by its parameter type from the container.
        SearchRecipeUseCaseImpl(get())
    }

    factory<GetRecipeResultCountUseCase> {
        GetRecipeResultCountUseCaseImpl(get())
    }

    factory<SearchPackFacetsUseCase> {
        SearchPackFacetsUseCaseImpl(get())
    }
}

val recipesUiModule = listOf(notebookListModule, useCase)
