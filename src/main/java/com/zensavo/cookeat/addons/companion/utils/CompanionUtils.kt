package com.zensavo.cookeat.addons.companion.utils

import com.zensavo.cookeat.addons.companion.CompanionAppliance
import com.zensavo.cookeat.addons.companion.beans.CompanionAction
import com.zensavo.cookeat.addons.companion.beans.CompanionOperationComponent
import com.zensavo.cookeat.addons.companion.beans.CompanionStepInformation
import com.zensavo.cookeat.utils.CLog
import com.zensavo.modrecipes.api.beans.get.RecipesOperation
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.utils.RecipesUtils

/**
 * Utils for Companion addon
 */
object CompanionUtils {

    /**
     * Check if there is more than one action in a list of actions
     *
     * @param actions list of actions
     *
     * @return true if there is multi, else false
     */
    @JvmStatic
    fun isMultiActions(actions: List<CompanionAction>?): Boolean {
        // A null list counts as not multi, the same as an empty or single-item list.
        return actions?.let {
            actions.size > 1
        } ?: false
    }

    /**
     * Extract an CompanionOperationComponent object from a list of operation
     *
     * @param recipesOperations list of operations
     *
     * @return CompanionOperationComponent
     */
    @JvmStatic
    fun getOperationComponent(recipesOperations: List<RecipesOperation>): CompanionOperationComponent {
        val component = CompanionOperationComponent()
        for (operation in recipesOperations) {
            val recipesProgram = operation.program
            // Alarm programs are checked first, so an alarm key is never turned into an action
            // even if Selection recognises it.
            if (CompanionAlarmUtils.isAlarmProgram(recipesProgram.key)) {
                component.addAlarmOperation(operation)
            } else if (CompanionAppliance.Selection.fromParsedStepIdDb(recipesProgram.key) != CompanionAppliance.Selection.UNKNOWN) {
                val action = prepareAction(operation)
                component.addCompanionAction(action)
            }
        }
        return component
    }

    /**
     * Check if there is multi operation actions in a list of operations
     *
     * @param recipesOperations list of operations
     *
     * @return true if there is multi, else false
     */
    @JvmStatic
    fun isMultiOperationActions(recipesOperations: List<RecipesOperation>): Boolean {
        // Only companion actions are counted; alarm operations never make a step multi.
        val operationComponent = getOperationComponent(recipesOperations)
        return isMultiOperationActions(operationComponent)
    }

    /**
     * Prepare the action to call
     *
     * @param operation the operation to send
     *
     * @return the action to call
     */
    private fun prepareAction(operation: RecipesOperation): CompanionAction {
        val parameters = operation.parameters
        // Speed stays a raw string, while the numeric parameters become 0 when missing or
        // unparsable.
        val speed = RecipesUtils.findParameterValue(parameters, "SPEED")
        val temperature = RecipesUtils.findParameterValue(parameters, "TEMPERATURE")
        val duration = RecipesUtils.findParameterValue(parameters, "DURATION")
        val keepWarm = RecipesUtils.findParameterValue(parameters, "KEEP_WARM")
        val operationProgram = operation.program

        val action = CompanionAction(operationProgram.getKey())
        action.speedValue = speed
        action.temperature = RecipesUtils.parseIntOrZero(temperature)
        action.duration = RecipesUtils.parseIntOrZero(duration)
        action.keepWarmTemperature = RecipesUtils.parseIntOrZero(keepWarm)
        return action
    }

    /**
     * Check if there is multi operation actions
     *
     * @param operationComponent CompanionOperationComponent to verify
     *
     * @return true if there is multi, else false
     */
    private fun isMultiOperationActions(operationComponent: CompanionOperationComponent?): Boolean {
        return operationComponent?.let {
            operationComponent.actions.size > 1
        } ?: false
    }

    /**
     * Compute step duration depending of its operation(s).
     * Empty operation result in a negative value
     *
     * @param step a step to compute duration
     * @return step duration. -1 if cannot be computed
     */
    @JvmStatic
    fun getStepDuration(step: RecipesStep, applianceGroupID: String?): Long {
        // Stays -1 when the step has no operations for the group or the lookup throws; an
        // operation list with only alarms gives 0.
        var duration: Long = -1
        try {
            // Any exception here, including during the loop, is logged and the duration reached so
            // far is returned.
            val stepOperations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupID)
            if (!stepOperations.isEmpty()) {
                duration = 0
            }
            for (operation in stepOperations) {
                val program = operation.program
                // Remove alarm duration
                if (!CompanionAlarmUtils.isAlarmProgram(program.key)) {
                    val durationStr = RecipesUtils.findParameterValue(operation.parameters, "DURATION")
                    // Missing or non-numeric durations add 0 rather than failing the whole step.
                    duration += RecipesUtils.parseIntOrZero(durationStr)
                }
            }
        } catch (e: Exception) {
            CLog.d("getStepDuration: Cannot compute duration")
        }
        return duration
    }

    /**
     * Defines if the step has its duration
     *
     * @param stepInformation step information
     *
     * @return true if step has a duration
     */
    @JvmStatic
    fun hasProgramDuration(stepInformation: CompanionStepInformation): Boolean {
        val stepActions = stepInformation.stepActions
        if (!stepActions.isEmpty()) {
            // Only the first action is checked; a later action with a duration does not count.
            val firstAction = stepInformation.stepActions[0]
            // A duration of 0, which is also the value for a missing parameter, counts as no
            // duration.
            return firstAction.duration > 0
        }
        return false
    }
}
