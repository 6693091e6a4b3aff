/*
 * Koin module that registers the shopping list API as a single.
 */
package com.zensavo.cookeat.di

import org.koin.core.module.Module
import org.koin.dsl.module

val shoppingListModule: Module = module {
    single { ShoppingListApiDefinition.invoke(this, it) }
}
