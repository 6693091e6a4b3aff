/*
 * Persists one suggestion recipe as JSON in Hawk under a fixed key and reads it back as a Maybe on
 * the io scheduler. Saving stamps the save time, reading completes empty when nothing is stored,
 * and deleting removes the key.
 */
package com.zensavo.modrecipes.api.recommendation.suggestion.local

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modcore.extension.rx.safeOnError
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe
import com.orhanobut.hawk.Hawk

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

internal class SuggestionLocalDataSourceImpl : SuggestionLocalDataSource {
    override fun getSuggestionRecipe(usePublicPrivacy: Boolean): Maybe<SuggestionRecipe> {
        return Maybe.create<SuggestionRecipe> { emitter ->
            val serializedSuggestionRecipe = Hawk.get<String>(SUGGESTION_RECIPE_KEY, null)
            // Completing without a value lets callers fall back to another source.
            if (serializedSuggestionRecipe == null) {
                emitter.safeOnComplete()
                return@create
            }

            try {
                val suggestionRecipe = Gson().fromJson(serializedSuggestionRecipe, SuggestionRecipe::class.java)
                emitter.safeOnSuccess(suggestionRecipe)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON ends in an error carrying only the parser's message, not the
                // original exception.
                emitter.safeOnError(Throwable(e.message))
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun saveSuggestionRecipe(suggestionRecipe: SuggestionRecipe) {
        // The time is written onto the passed object itself before serialization, so the stored
        // JSON includes it.
        suggestionRecipe.savedTimestamp = System.currentTimeMillis()
        Hawk.put(SUGGESTION_RECIPE_KEY, Gson().toJson(suggestionRecipe))
    }

    override fun deleteSavedSuggestionRecipe() {
        if (Hawk.contains(SUGGESTION_RECIPE_KEY)) {
            Hawk.delete(SUGGESTION_RECIPE_KEY)
        }
    }
}
