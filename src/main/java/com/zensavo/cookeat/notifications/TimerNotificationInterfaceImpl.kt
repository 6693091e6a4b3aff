/*
 * Builds timer notifications for a recipe step that, when tapped, open the recipe detail screen at
 * that step. The two shorter overloads only fill in defaults and delegate down to the
 * four-argument one. The title defaults to a string resource showing the step one-based, and the
 * message defaults to the recipe title. The full overload first asks the navigation manager for a
 * deep-link Uri and builds a GSTimerNotification only when that Uri is non-null.
 */
package com.zensavo.cookeat.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipe.sbs.addon.TimerNotificationInterface
import com.zensavo.modtimer.GSTimerNotification

open class TimerNotificationInterfaceImpl(protected val context: Context) : TimerNotificationInterface {
    /**
     * Adding one turns the zero-based index into the number the user sees, so stepIndex 0 is
     * formatted into the title as 1.
     */
    override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int): GSTimerNotification? =
            createTimerNotification(recipe, stepIndex, context.getString(R.string.common_notification_title_android, stepIndex + 1))

    /**
     * A null recipe, or one with a null title, gives an empty message rather than a null one.
     */
    override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int, notificationTitle: String?): GSTimerNotification? =
            createTimerNotification(recipe, stepIndex, notificationTitle, recipe?.title ?: "")

    override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int, notificationTitle: String?, notificationMessage: String?): GSTimerNotification? {
        val notificationUri = generateRecipeDetailUriFromRecipe(recipe, stepIndex)

        notificationUri?.let {
            // ACTION_VIEW paired with the deep-link Uri makes the notification open the recipe
            // detail at this step, posted on the cooking channel.
            return GSTimerNotification(
                    context,
                    notificationTitle,
                    notificationMessage,
                    R.drawable.ic_notification,
                    CharteUtils.getAccentColor(context),
                    R.raw.sound_alarm,
                    Intent.ACTION_VIEW,
                    notificationUri,
                    NotificationChannelsUtils.getCookingChannelId(context)
            )
        }
        // Reached only when buildUri returned null, so the caller gets no notification instead of
        // one without a tap target.
        return null
    }

    /**
     * The step parameter is zero-based, as the recipe detail and the timer receiver read it. A null
     * recipe still passes variantId and domain through as null values.
     */
    internal fun generateRecipeDetailUriFromRecipe(recipeBean: RecipesRecipe?, currentStepIndex: Int): Uri? =
            NavigationManager.getInstance().buildUri(
                    RecipeNavigationDictionary.RecipeDetailPath.TAG,
                    NavigationParameter("variantId", recipeBean?.functionalId),
                    NavigationParameter("EXTRA_CURRENT_STEP_INDEX", currentStepIndex),
                    NavigationParameter("EXTRA_DOMAIN", recipeBean?.domain?.getKey())
            )
}
