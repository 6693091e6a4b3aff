/*
 * Reads a recipe step's first operation for the appliance group into a program name, a key and the
 * DURATION value.
 */
package com.zensavo.cookeat.addons.snt.utils

import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.utils.RecipesUtils

/**
 * One step's pressure cooker settings as the recipe gives them; all null when the step has no
 * operation for the appliance group.
 */
class SnTParameters(
    val programName: String? = null,
    val programId: String? = null,
    val duration: String? = null
) {

    companion object {

        @JvmStatic
        fun createSnTParameters(step: RecipesStep?, applianceGroupId: String?): SnTParameters {
            val operation = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId).firstOrNull()
                ?: return SnTParameters()
            // The constructor takes the name before the id, which is the reverse of
            // OptiGrillParameters, so positional arguments must keep this order.
            return SnTParameters(
                operation.program?.name,
                operation.program?.key,
                operation.parameters?.let { RecipesUtils.findParameterValue(it, "DURATION") }
            )
        }
    }
}
