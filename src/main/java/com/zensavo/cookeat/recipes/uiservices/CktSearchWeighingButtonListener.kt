package com.zensavo.cookeat.recipes.uiservices

import android.app.Activity
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.service.SearchWeighingButtonListener
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Opens the weighing screen from search and records the tap as a search measure event.
 */
class CktSearchWeighingButtonListener : SearchWeighingButtonListener, KoinComponent {
    private val navigationManager: NavigationManager by inject()
    private val eventCollector: GSEventCollector by inject()

    override fun onButtonClicked(activity: Activity, weighingIngredientId: String?) {
        // The ingredient id may be null; it is passed through in that case too, not left out. An
        // empty recipe grouping id tells the weighing screen that it weighs the search's ingredients.
        navigationManager.goTo(activity, CookeatNavigationDictionary.WeighingPath.TAG, NavigationParameter("STARTED_INGREDIENT_ID", weighingIngredientId),
                NavigationParameter(CookeatNavigationDictionary.WeighingPath.EXTRA_RECIPE_GROUPING_ID, ""))
        eventCollector.collectEvent(WeighingButtonEvent(WeighingButtonEvent.ParamValue.MEASURE_SEARCH))
    }

}
