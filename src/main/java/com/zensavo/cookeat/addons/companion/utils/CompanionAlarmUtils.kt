/*
 * Turns a step's alarm operations into the CompanionAlarm values the appliance holds, and answers
 * two questions: whether a program key is the alarm program, and whether a recipe holder has an
 * alarm running. getCompanionAlarms reads each alarm's countdown and message from the operation's
 * parameters. It puts every alarm on one program index taken from the step's actions.
 */
package com.zensavo.cookeat.addons.companion.utils

import com.zensavo.cookeat.addons.companion.CompanionRecipeHolder
import com.zensavo.cookeat.addons.companion.beans.CompanionAction
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm
import com.zensavo.modrecipes.api.beans.get.RecipesOperation
import com.zensavo.modrecipes.api.utils.RecipesUtils

/**
 * Utils for the alarms of the Companion's recipe steps. An alarm is an operation whose program is
 * ALARM_PROGRAM_KEY; its DURATION parameter is the time before the end of the step at which it
 * rings and its MESSAGE parameter the text it shows.
 */
object CompanionAlarmUtils {

    const val ALARM_PROGRAM_KEY = "PROGRAM_ALARM"

    /** The appliance holds five alarms. */
    private const val MAX_ALARMS = 5

    @JvmStatic
    fun isAlarmProgram(programKey: String?): Boolean = ALARM_PROGRAM_KEY == programKey

    /**
     * Builds the step's alarms by their key, TIME_ALARM_1 for the first alarm operation and so on;
     * each rings during the last program of the step. Alarms beyond the fifth are left out.
     */
    @JvmStatic
    fun getCompanionAlarms(alarmOperations: List<RecipesOperation>, actions: List<CompanionAction>): Map<String, CompanionAlarm> {
        val alarms = LinkedHashMap<String, CompanionAlarm>()
        // The index of the step's last action. Example: 3 actions give 2, and an empty list gives
        // 0 rather than -1.
        val operationIndex = maxOf(actions.size - 1, 0)
        // Only the first five operations are used. Their keys and alarm numbers follow their
        // position in the list, and LinkedHashMap keeps that order for callers that iterate.
        alarmOperations.take(MAX_ALARMS).forEachIndexed { index, operation ->
            val countDownTime = RecipesUtils.parseIntOrZero(RecipesUtils.findParameterValue(operation.parameters, "DURATION"))
            val message = RecipesUtils.findParameterValue(operation.parameters, "MESSAGE")
            alarms["TIME_ALARM_${index + 1}"] = CompanionAlarm(index + 1, countDownTime, operationIndex, message)
        }
        return alarms
    }

    @JvmStatic
    fun isAlarmRunning(recipeHolder: CompanionRecipeHolder?): Boolean = recipeHolder?.isAlarmRunning ?: false
}
