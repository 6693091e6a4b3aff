/*
 * Koin definition that exposes the shopping list API object returned by getInstance.
 */
package com.zensavo.cookeat.di

import zensavo.com.shoppinglist.api.ShoppingListApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShoppingListApiDefinition : (Scope, DefinitionParameters) -> ShoppingListApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ShoppingListApi =
        ShoppingListApi.getInstance()
}
