/*
 * Reduces a recipe step to the few values the steam dashboard shows, all taken from the first
 * operation that RecipesUtils returns for the given appliance group. Every field defaults to an
 * empty string, so callers check for blank values rather than null.
 */
package com.zensavo.cookeat.addons.steamup

import com.zensavo.modrecipes.api.beans.get.RecipesOperation
import com.zensavo.modrecipes.api.beans.get.RecipesParameter
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.utils.RecipesUtils
import io.realm.RealmList

class SteamUpParameters(
    val duration: String = "",
    val programName: String = "",
    val programId: String = "",
    val programIconUrl: String = ""
) {

    companion object {

        fun createSteamUpParameters(step: RecipesStep?, applianceGroupId: String?): SteamUpParameters {

            val recipeOps = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId)

            val firstRecipeOp: RecipesOperation
            val parameters: RealmList<RecipesParameter>
            // Any failure here, such as an empty operation list making index 0 throw, ends in an
            // all-empty result.
            try {
                firstRecipeOp = recipeOps[0]
                parameters = firstRecipeOp.parameters
            } catch (e: Exception) {
                // No usable operation for this appliance group: fall back to empty parameters
                return SteamUpParameters()
            }

            val duration: String = RecipesUtils.findParameterValue(parameters, "DURATION")
            val programName: String = firstRecipeOp.program.name
            // The program key is what fills the programId field.
            val programKey = firstRecipeOp.program.key
            var recipePictureUrl = ""

            // The icon URL is the original of the program's first resource media. It stays empty
            // when the list is null or empty, or when that entry has no media.
            if(firstRecipeOp.program.resourceMedias != null && !firstRecipeOp.program.resourceMedias.isEmpty() && firstRecipeOp.program.resourceMedias.first()!!.media != null) {
                recipePictureUrl = firstRecipeOp.program.resourceMedias.first()!!.media.original
            }

            return SteamUpParameters(duration, programName, programKey, recipePictureUrl)
        }
    }
}
