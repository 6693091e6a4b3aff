/*
 * Builds timer notifications for a single addon, switching to a manual-mode variant whenever no
 * recipe is given or the step index is negative. The three createTimerNotification overloads chain
 * from fewer arguments to more, and each repeats the manual-mode check. In manual mode the body
 * names the appliance, a default title is filled in when none is passed, and the tap opens the
 * inspiration screen. Otherwise the recipe title becomes the message and the tap opens the recipe
 * detail. If no URI can be built, no notification is returned.
 */
package com.zensavo.cookeat.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modtimer.GSTimerNotification

class ManualTimerNotificationInterface(context: Context, private val addonManager: AddonManager, private val addonId: Long) : TimerNotificationInterfaceImpl(context) {
    
    /**
     * Looked up again on every access; falls back to an empty string when the addon or its
     * appliance is not found.
     */
    private val applianceName: String
        get() = addonManager.getAddonForId(addonId)?.appliance?.applianceName ?: ""
    
    override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int): GSTimerNotification? {
        // Mode manuel ou pas de recette liée
        if (isManualMode(recipe, stepIndex)) {
            // Passing a null title lets the four-argument overload substitute the default
            // manual-mode title.
            return createTimerNotification(recipe, stepIndex, null)
        }
        return super.createTimerNotification(recipe, stepIndex)
    }
    
    override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int, notificationTitle: String?): GSTimerNotification? {
        // Mode manuel ou pas de recette liée
        return if (isManualMode(recipe, stepIndex)) {
            // For example, a recipe with stepIndex -1 still counts as manual, so the body names
            // the appliance instead of the recipe.
            createTimerNotification(recipe, stepIndex, notificationTitle, context.getString(R.string.common_notification_manualmode_body, applianceName))
        } else {
            // The recipe is non-null here because a null recipe would have been treated as manual
            // mode.
            createTimerNotification(recipe, stepIndex, notificationTitle, recipe?.title)
        }
    }
    
    override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int, notificationTitle: String?, notificationMessage: String?): GSTimerNotification? {
        var title = notificationTitle
        val uri: Uri?
        
        // Mode manuel ou pas de recette liée
        if (isManualMode(recipe, stepIndex)) {
            // A title supplied by the caller is kept; only a missing one gets the default.
            if (title == null) {
                title = context.getString(R.string.common_notification_manualmode_title)
            }
            // Manual timers are not tied to a recipe, so tapping them opens the inspiration
            // section.
            uri = NavigationManager.getInstance().buildUri(CookeatNavigationDictionary.InspirationPath.TAG)
        } else {
            uri = generateRecipeDetailUriFromRecipe(recipe, stepIndex)
        }
        
        // Without a URI there is nothing to open on tap, so no notification is created.
        return if (uri != null) {
            GSTimerNotification(context, title, notificationMessage, R.drawable.ic_notification, CharteUtils.getAccentColor(context), R.raw.sound_alarm, Intent.ACTION_VIEW, uri, NotificationChannelsUtils.getCookingChannelId(context))
        } else null
    }
    
    /**
     * Example: recipe present with stepIndex 0 is recipe mode, while a null recipe or stepIndex -1
     * is manual.
     */
    private fun isManualMode(recipe: RecipesRecipe?, stepIndex: Int) = recipe == null || stepIndex < 0
}
