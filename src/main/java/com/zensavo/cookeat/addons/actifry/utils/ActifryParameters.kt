/*
 * Takes the first operation of a step for an appliance group and turns it into four strings, each
 * defaulting to empty.
 */
package com.zensavo.cookeat.addons.actifry.utils

import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.utils.RecipesUtils

/**
 * One step's Actifry settings as the recipe gives them; every field is empty when the step has
 * no operation for the appliance group.
 */
class ActifryParameters(
    val duration: String = "",
    val programName: String = "",
    val programId: String = "",
    val temperature: String = ""
) {

    companion object {

        @JvmStatic
        fun createActifryParameters(step: RecipesStep?, applianceGroupId: String?): ActifryParameters {
            // Only the first matching operation counts; any further ones are ignored.
            val operation = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId).firstOrNull()
            // No operation, or one without parameters, yields all-empty defaults. The program name
            // and key also fall back to empty when the program is null.
            val parameters = operation?.parameters ?: return ActifryParameters()
            return ActifryParameters(
                RecipesUtils.findParameterValue(parameters, "DURATION"),
                operation.program?.name ?: "",
                operation.program?.key ?: "",
                RecipesUtils.findParameterValue(parameters, "TEMPERATURE")
            )
        }
    }
}
