package com.zensavo.cookeat.addons.cookeo

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.NonConnectionHolder

/**
 * Holder used when no appliance is reachable: every command is accepted and ignored.
 */
class CookeoNonConnectionHolder : NonConnectionHolder(), CookeoConnectionHolder {

    override fun isConnectionReady(): Boolean {
        // Always false, so callers should check this before relying on any device command.
        return false
    }

    /**
     * {@inheritDoc}
     *
     *
     * This Add-On CANNOT send and start a recipe on the device
     */
    override fun sendAndStartRecipe(recipe: RecipesRecipe) {
        // Do nothing
    }

    /**
     * {@inheritDoc}
     *
     *
     * This Add-On CANNOT stop a recipe on the device
     */
    override fun stopRecipe(recipe: RecipesRecipe?): Boolean {
        // Reports success although nothing was stopped, so a stop flow never blocks on the missing
        // device.
        return true
    }

    /**
     * {@inheritDoc}
     *
     *
     * This Add-On CANNOT change a step on the device
     */
    override fun changeStep(
        recipe: RecipesRecipe,
        currentStepIndex: Int,
        futureStep: Int
    ) {
        // Do nothing
    }
}
