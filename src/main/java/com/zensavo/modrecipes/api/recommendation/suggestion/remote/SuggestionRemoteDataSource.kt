package com.zensavo.modrecipes.api.recommendation.suggestion.remote

import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe

import io.reactivex.Single

/**
 * [SuggestionRemoteDataSource] for all usecases related to [SuggestionRecipe]
 */
internal interface SuggestionRemoteDataSource {
    /**
     * Emits one suggested recipe; the flag lets the caller limit the source to public recipes.
     */
    fun getSuggestionRecipe(usePublicPrivacy: Boolean): Single<SuggestionRecipe>
}
