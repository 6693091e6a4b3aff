/*
 * Turns the first operation a recipe step holds for an appliance group into four strings for the
 * dashboard: the DURATION parameter, the program's name and key, and the original URL of its first
 * media. Every field defaults to an empty string, which the dashboard reads as nothing to show.
 */
package com.zensavo.cookeat.addons.digitalcontrol

import com.zensavo.modrecipes.api.beans.get.RecipesOperation
import com.zensavo.modrecipes.api.beans.get.RecipesParameter
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.utils.RecipesUtils

import io.realm.RealmList

class DigitalControlParameters(val duration: String = "",
                               val programName: String = "",
                               val programId: String = "",
                               val programIconUrl: String = "") {

    companion object {

        fun createDigitalControlParameters(step: RecipesStep?, applianceGroupId: String?): DigitalControlParameters {
            val operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId)
            val operation: RecipesOperation
            val parameters: RealmList<RecipesParameter>
            // Any exception while taking the first operation or its parameters, such as an empty
            // operation list, gives an all-empty result.
            try {
                operation = operations[0]
                parameters = operation.parameters
            } catch (e: Exception) {
                return DigitalControlParameters()
            }

            val duration = RecipesUtils.findParameterValue(parameters, "DURATION")
            val programName = operation.program.name
            val programId = operation.program.key

            val resourceMedias = operation.program.resourceMedias
            var programImageUrl = ""
            if (resourceMedias != null && !resourceMedias.isEmpty()) {
                if (operation.program.resourceMedias.first()?.media != null) {
                    // Only the first media entry's original URL is used; a missing media or URL
                    // leaves the field empty.
                    programImageUrl = operation.program.resourceMedias.first()?.media?.original ?: ""
                }
            }

            return DigitalControlParameters(duration, programName, programId, programImageUrl)
        }
    }
}
