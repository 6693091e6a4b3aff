/*
 * Fulfils CompanionConnectionHolder when no appliance link exists: operation, start and reset
 * calls return without effect, and only the companion time is kept in memory.
 */
package com.zensavo.cookeat.addons.companion

import com.zensavo.cookeat.addons.companion.beans.CompanionAction
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.NonConnectionHolder

class CompanionNonConnectionHolder : NonConnectionHolder(), CompanionConnectionHolder {

    override fun sendOperations(recipe: RecipesRecipe, stepIndex: Int, actions: List<CompanionAction>, stepAlarms: List<CompanionAlarm>) {}

    override fun startRecipe(recipe: RecipesRecipe, stepIndex: Int, actions: List<CompanionAction>, stepAlarms: List<CompanionAlarm>) {}

    /**
     * Holds -1 until setCompanionTime is called, and nothing else changes it.
     */
    private var companionTime: Long = -1

    override fun getCompanionTime(): Long = companionTime

    override fun setCompanionTime(companionTime: Long) {
        this.companionTime = companionTime
    }

    override fun sendResetOperation() {}
}
