package com.zensavo.modrecipes.ui.recipe.sbs.addon

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modtimer.GSTimerNotification

/**
 * Builds timer notifications for a recipe step; the overloads differ only in how much title and
 * message text the caller supplies. None is built (null) when the step can't be linked to.
 */
interface TimerNotificationInterface {
    fun createTimerNotification(
        recipe: RecipesRecipe?,
        stepIndex: Int
    ): GSTimerNotification?
    
    fun createTimerNotification(
        recipe: RecipesRecipe?,
        stepIndex: Int,
        notificationTitle: String?
    ): GSTimerNotification?
    
    fun createTimerNotification(
        recipe: RecipesRecipe?,
        stepIndex: Int,
        notificationTitle: String?,
        notificationMessage: String?
    ): GSTimerNotification?
}
