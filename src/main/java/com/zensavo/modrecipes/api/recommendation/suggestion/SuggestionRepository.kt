/*
 * Declares the contract for fetching a suggestion recipe as a Single and for saving or deleting
 * the locally stored copy.
 */
package com.zensavo.modrecipes.api.recommendation.suggestion

import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe

import io.reactivex.Single

interface SuggestionRepository {
    /**
     * Retrieve suggestion recipe via usePublicPrivacy parameter
     */
    fun getSuggestionRecipe(usePublicPrivacy: Boolean): Single<SuggestionRecipe>

    fun saveSuggestionRecipe(suggestionRecipe: SuggestionRecipe)

    fun deleteSavedSuggestionRecipe()
}
