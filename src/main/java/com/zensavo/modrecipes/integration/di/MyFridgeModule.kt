/*
 * Declares three Koin factories, so each injection builds a new object and nothing is shared
 * between callers. Each get() resolves a constructor argument by its type from the loaded modules,
 * so those types must be declared in one of them or resolution fails at runtime.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.modrecipes.api.myfridge.MyFridgeIngredientApi
import com.zensavo.modrecipes.api.myfridge.MyFridgeRepository
import com.zensavo.modrecipes.api.myfridge.MyFridgeRepositoryImpl
import com.zensavo.modrecipes.api.myfridge.local.MyFridgeLocalDataSource
import com.zensavo.modrecipes.api.myfridge.local.MyFridgeLocalDataSourceImpl
import org.koin.dsl.module

/**
 * The ingredients selected in My Fridge, kept in their own Realm, and the API that matches them
 * with the marketing foods of marketingFoodModule.
 */
internal val myFridgeModule = module {
    factory<MyFridgeLocalDataSource> {
        MyFridgeLocalDataSourceImpl()
    }
    factory<MyFridgeRepository> {
        MyFridgeRepositoryImpl(get())
    }
    factory {
        MyFridgeIngredientApi(get(), get())
    }
}
