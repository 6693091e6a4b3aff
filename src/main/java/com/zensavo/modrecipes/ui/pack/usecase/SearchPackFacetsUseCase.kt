/*
 * Declares the contract for getting pack facet entries: one search body goes in and one Single of
 * entries comes out.
 */
package com.zensavo.modrecipes.ui.pack.usecase

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry
import io.reactivex.Single
import io.realm.RealmList

interface SearchPackFacetsUseCase {
    operator fun invoke(recipesSearchBody: RecipesSearchBody): Single<RealmList<RecipesEntry>>
}
