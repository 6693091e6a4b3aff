/*
 * Single-method contract that asynchronously returns how many recipes match a search text and
 * search body.
 */
package com.zensavo.modrecipes.ui.usecase

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import io.reactivex.Single

fun interface GetRecipeResultCountUseCase {
    fun invoke(searchText: String?, searchBody: RecipesSearchBody, withFoodCooking: Boolean): Single<Int>
}
