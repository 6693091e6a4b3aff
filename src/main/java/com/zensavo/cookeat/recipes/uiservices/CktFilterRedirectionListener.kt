/*
 * Sends a disliked-food tap to the disliked food declaration screen for authenticated users and to
 * the profiles screen otherwise, through the NavigationManager singleton.
 */
package com.zensavo.cookeat.recipes.uiservices

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.service.FilterRedirectionListener
import com.zensavo.moduser.api.user.UserApi
import org.koin.core.KoinComponent
import org.koin.core.inject

class CktFilterRedirectionListener : FilterRedirectionListener, KoinComponent {
    private val userApi: UserApi by inject()

    override fun onDislikedFoodClick(activity: Activity?) {
        // The check runs on every click, so the destination follows the user's current state.
        if (userApi.isUserAuthenticated()) {
            NavigationManager.getInstance().goTo(
                activity as AppCompatActivity,
                CookeatNavigationDictionary.DislikedFoodDeclarationPath.TAG
            )
        } else {
            // Both branches cast activity, so a null activity throws.
            NavigationManager.getInstance().goTo(activity as AppCompatActivity, CookeatNavigationDictionary.CktProfilesPath.TAG)
        }
    }
}
