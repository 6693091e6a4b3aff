/*
 * Opens the content detail screen for a nutritional information item when its know-more action is
 * clicked. It passes the content type name, id and title as navigation parameters.
 */
package com.zensavo.cookeat.recipes.uiservices

import android.app.Activity
import com.zensavo.mod.content.navigation.ContentNavigationDictionary
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.service.NutritionalInformationListener
import org.koin.core.KoinComponent
import org.koin.core.inject

class CktNutritionalInformationListener : NutritionalInformationListener, KoinComponent {
    private val navigationManager: NavigationManager by inject()

    override fun onKnowingMoreClicked(
        activity: Activity,
        contentTypeName: String,
        contentId: String,
        contentTitle: String
    ) {
        // The navigation manager comes from Koin injection, and the activity is passed without a
        // cast, so any Activity is accepted. The values go under the keys type, id and title.
        navigationManager.goTo(
            activity,
            ContentNavigationDictionary.ContentDetailPath.TAG,
            NavigationParameter("type", contentTypeName),
            NavigationParameter("id", contentId),
            NavigationParameter("title", contentTitle)
        )
    }
}
