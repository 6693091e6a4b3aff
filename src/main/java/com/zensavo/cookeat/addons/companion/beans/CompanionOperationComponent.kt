package com.zensavo.cookeat.addons.companion.beans

import com.zensavo.modrecipes.api.beans.get.RecipesOperation

/**
 * The operations of a step split into the programs to run and the alarms to set.
 */
class CompanionOperationComponent {
    val actions: MutableList<CompanionAction> = mutableListOf()
    val alarmOperations: MutableList<RecipesOperation> = mutableListOf()

    fun addCompanionAction(action: CompanionAction) {
        actions.add(action)
    }

    fun addAlarmOperation(operation: RecipesOperation) {
        alarmOperations.add(operation)
    }
}
