/*
 * Serves the suggestion recipe from the local store while it is up to date, otherwise fetches it
 * remotely and writes the result back locally. Save and delete calls go straight to the local data
 * source.
 */
package com.zensavo.modrecipes.api.recommendation.suggestion

import com.zensavo.modrecipes.api.recommendation.suggestion.local.SuggestionLocalDataSource
import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe
import com.zensavo.modrecipes.api.recommendation.suggestion.remote.SuggestionRemoteDataSource

import io.reactivex.Maybe
import io.reactivex.Single

internal class SuggestionRepositoryImpl(private val localSuggestionDataSource: SuggestionLocalDataSource,
                                        private val remoteSuggestionDataSource: SuggestionRemoteDataSource) : SuggestionRepository {
    override fun getSuggestionRecipe(usePublicPrivacy: Boolean): Single<SuggestionRecipe> {
        // The remote Single is built on each call but subscribed only when the local Maybe
        // completes empty or its recipe fails isUpToDate; a local error is passed on without
        // reaching remote.
        return getFromLocal(usePublicPrivacy)
                .filter({ suggestionRecipe -> suggestionRecipe.isUpToDate })
                .switchIfEmpty(getSuggestionRecipeFromRemote(usePublicPrivacy))
    }

    private fun getFromLocal(usePublicPrivacy: Boolean): Maybe<SuggestionRecipe> {
        return localSuggestionDataSource.getSuggestionRecipe(usePublicPrivacy)
    }

    private fun getSuggestionRecipeFromRemote(usePublicPrivacy: Boolean): Single<SuggestionRecipe> {
        // Caching happens only on success, so a failed remote call leaves the stored copy
        // unchanged.
        return remoteSuggestionDataSource.getSuggestionRecipe(usePublicPrivacy)
                .doOnSuccess { suggestionRecipe -> localSuggestionDataSource.saveSuggestionRecipe(suggestionRecipe) }
    }

    override fun saveSuggestionRecipe(suggestionRecipe: SuggestionRecipe) {
        localSuggestionDataSource.saveSuggestionRecipe(suggestionRecipe)
    }

    override fun deleteSavedSuggestionRecipe() {
        localSuggestionDataSource.deleteSavedSuggestionRecipe()
    }

}
