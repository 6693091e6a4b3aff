/*
 * Hides the remote recipe search behind one paged call.
 */
package com.zensavo.modrecipes.api.search.recipes.remote

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import io.reactivex.Single

interface SearchRecipesRemoteDataSource {
    /**
     * Returns one page of matches for the text and filter body as a Single, keeping language,
     * market and HTTP setup out of the caller.
     */
    fun searchRecipes(pageNumber: Int, pageSize: Int, searchText: String?, isMyUniverse: Boolean,
                      searchBody: RecipesSearchBody): Single<RecipesSearchRecipes>
}
