/*
 * Builds a display model for a grill program, taking its source from whichever factory is called.
 * From a recipe step it reads the first operation for the appliance group. From a grill program it
 * reads the label resource, the icon and the alarm.
 */
package com.zensavo.cookeat.addons.optigrill.utils

import android.content.Context
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.utils.RecipesUtils

/**
 * What the dashboard shows of a grill program: from a recipe step's operation for the appliance
 * group (its key, name, duration and picture), or from a program the grill runs (its label and
 * icon, and for a manual cooking the time its alarm has left, in seconds).
 */
class OptiGrillParameters(
    val programId: String? = null,
    val programName: String? = null,
    val duration: String? = null,
    val programResUrl: String? = null,
    val programResId: Int = -1,
    val isManualCooking: Boolean = false
) {

    companion object {

        @JvmStatic
        fun createOptiGrillParameters(step: RecipesStep?, applianceGroupId: String?): OptiGrillParameters {
            // When there is no step, or no operation for the group, every field keeps its default:
            // the texts are null, programResId is -1 and isManualCooking is false.
            val operation = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId).firstOrNull()
                ?: return OptiGrillParameters()
            val program = operation.program
            // The DURATION parameter's value goes into duration. programResId stays -1 because a
            // step supplies a URL instead.
            return OptiGrillParameters(
                program?.key,
                program?.name,
                operation.parameters?.let { RecipesUtils.findParameterValue(it, "DURATION") },
                program?.resourceMedias?.firstOrNull()?.media?.original
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createOptiGrillParameters(context: Context, program: OptiGrill.Program, alarm: Short = 0): OptiGrillParameters =
            OptiGrillParameters(
                program.name,
                context.getString(program.labelResId),
                if (alarm > 0) alarm.toString() else null,
                null,
                program.iconResId,
                program.isManual
            )
    }
}
