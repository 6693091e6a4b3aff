/*
 * Companion-specific connection contract for starting a recipe, sending a step's actions and
 * alarms, resetting the appliance, and getting or setting a Companion time value.
 */
package com.zensavo.cookeat.addons.companion

import com.zensavo.cookeat.addons.companion.beans.CompanionAction
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder

interface CompanionConnectionHolder : ConnectionHolder {

    fun startRecipe(recipe: RecipesRecipe, stepIndex: Int, actions: List<CompanionAction>, stepAlarms: List<CompanionAlarm>)

    fun sendOperations(recipe: RecipesRecipe, stepIndex: Int, actions: List<CompanionAction>, stepAlarms: List<CompanionAlarm>)

    fun sendResetOperation()

    fun getCompanionTime(): Long

    fun setCompanionTime(companionTime: Long)
}
