/*
 * Opens the weighing screen from a recipe's weighing button, passing the recipe ids and the
 * ingredient ids as navigation parameters, and then records a weighing analytics event.
 */
package com.zensavo.cookeat.recipes.uiservices

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.service.SbsWeighingButtonListener
import org.koin.core.KoinComponent
import org.koin.core.inject

class CktSbsWeighingButtonListener : SbsWeighingButtonListener, KoinComponent {

    private val navigationManager: NavigationManager by inject()
    private val eventCollector: GSEventCollector by inject()

    override fun onButtonClicked(activity: Activity?, recipeGroupingId: String, recipeVariantId: String, weighingIngredientIds: List<String>) {
        val navigationParameters = mutableListOf(NavigationParameter("RECIPE_GROUPING_ID", recipeGroupingId),
                                                 NavigationParameter("RECIPE_VARIANT_ID", recipeVariantId))
        // Each ingredient id adds its own parameter under the same repeated key. With ids [a, b]
        // the screen gets four parameters, and with an empty list it gets only the two recipe ids.
        weighingIngredientIds.forEach {
            navigationParameters.add(NavigationParameter("FILTERED_INGREDIENTS_ID", it))
        }
        // The activity must be an AppCompatActivity, since a null or other activity makes the cast
        // throw. The event below is only recorded once navigation has returned.
        navigationManager.goTo(activity as AppCompatActivity, CookeatNavigationDictionary.WeighingPath.TAG, *navigationParameters.toTypedArray())
        eventCollector.collectEvent(WeighingButtonEvent(WeighingButtonEvent.ParamValue.MEASURE_SBS))
    }
}
