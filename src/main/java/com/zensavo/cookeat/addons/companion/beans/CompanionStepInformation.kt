package com.zensavo.cookeat.addons.companion.beans

import com.zensavo.modrecipes.api.beans.get.RecipesOperation
import com.zensavo.modrecipes.api.beans.get.RecipesStep

/**
 * What the Companion does at one recipe step: its operations, the programs made from them and its
 * alarms by their key (TIME_ALARM_1 to TIME_ALARM_5).
 */
class CompanionStepInformation {
    var step: RecipesStep? = null
    var stepOperation: List<RecipesOperation> = emptyList()
    var stepActions: List<CompanionAction> = emptyList()
    var stepAlarms: Map<String, CompanionAlarm> = emptyMap()
}
