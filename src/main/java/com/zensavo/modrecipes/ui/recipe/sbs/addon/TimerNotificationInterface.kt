package com.zensavo.modrecipes.ui.recipe.sbs.addon

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modtimer.GSTimerNotification

/**
 * Builds timer notifications for a recipe step; the overloads differ only in how much title and
 * message text the caller supplies.
 */
interface TimerNotificationInterface {
    fun createTimerNotification(
        recipe: RecipesRecipe?,
        stepIndex: Int
    ): GSTimerNotification
    
    fun createTimerNotification(
        recipe: RecipesRecipe?,
        stepIndex: Int,
        notificationTitle: String
    ): GSTimerNotification
    
    /**
     * Title and message are nullable here, unlike the two-argument title overload.
     */
    fun createTimerNotification(
        recipe: RecipesRecipe?,
        stepIndex: Int,
        notificationTitle: String?,
        notificationMessage: String?
    ): GSTimerNotification
}
