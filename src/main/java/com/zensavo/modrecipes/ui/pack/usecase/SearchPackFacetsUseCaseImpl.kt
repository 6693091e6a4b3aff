package com.zensavo.modrecipes.ui.pack.usecase

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.RealmList

class SearchPackFacetsUseCaseImpl(
        val searchRecipesRepository: SearchRecipesRepository
) : SearchPackFacetsUseCase {

    override operator fun invoke(recipesSearchBody: RecipesSearchBody): Single<RealmList<RecipesEntry>> {
        // The first facet whose name matches the packs key, ignoring case, wins; any later match
        // is dropped. With no match, or an empty facet list, the Single emits an empty list.
        return searchRecipesRepository.getFacets(recipesSearchBody)
                .flatMapObservable { Observable.fromIterable(it) }
                .filter { it.facet.equals(FilterType.PACKS.key, true) }
                .map { it.entries }
                .first(RealmList())
    }
}
