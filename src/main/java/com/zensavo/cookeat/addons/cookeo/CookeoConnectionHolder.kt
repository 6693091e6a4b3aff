package com.zensavo.cookeat.addons.cookeo

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder

/**
 * Interface providing basic operations needed with Cookeo devices
 */
interface CookeoConnectionHolder : ConnectionHolder {
    /**
     * Send a recipe to the appliance and start it
     *
     * @param recipe to send
     */
    fun sendAndStartRecipe(recipe: RecipesRecipe)

    /**
     * Change the step on the appliance
     *
     * @param recipe           RecipesRecipe to process
     * @param currentStepIndex current step index
     * @param futureStep       step to move to
     */
    fun changeStep(recipe: RecipesRecipe, currentStepIndex: Int, futureStep: Int)

    /**
     * Stop the current recipe processed by the addon
     *
     * @param recipe to stop
     * @return true if the recipe is stopped
     */
    fun stopRecipe(recipe: RecipesRecipe?): Boolean

    /**
     * Lets callers check readiness before sending or changing steps, without a round trip to the
     * appliance.
     */
    fun isConnectionReady(): Boolean
}
