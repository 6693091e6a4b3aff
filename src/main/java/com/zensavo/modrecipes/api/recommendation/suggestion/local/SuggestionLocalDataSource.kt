package com.zensavo.modrecipes.api.recommendation.suggestion.local

import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe

import io.reactivex.Maybe

/**
 * Local storage of a single suggestion recipe; only one copy is kept regardless of the privacy
 * flag.
 */
interface SuggestionLocalDataSource {
    /**
     * Retrieve suggestion recipe from SuggestionLocalDataSourceImpl and convert it to SuggestionRecipe object
     */
    fun getSuggestionRecipe(usePublicPrivacy: Boolean): Maybe<SuggestionRecipe>

    /**
     * Saved suggestion recipe model on SuggestionLocalDataSourceImpl
     */
    fun saveSuggestionRecipe(suggestionRecipe: SuggestionRecipe)

    /**
     * Delete Saved suggestion recipe model on SuggestionLocalDataSourceImpl
     */
    fun deleteSavedSuggestionRecipe()

}
