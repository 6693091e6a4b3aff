/*
 * Answers the recipe module's user questions by delegating to the injected UserApi and
 * NavigationManager. Sign-in is shown by navigating to the log-incitement path, either without
 * waiting or as a Single that carries the screen's result.
 */
package com.zensavo.cookeat.recipes.uiservices

import androidx.appcompat.app.AppCompatActivity
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.navigation.UserNavigationDictionary
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.inject
import com.zensavo.modnavigation.service.NavigationManager

class CktRecipesUserInformationService : RecipesUserInformationService, KoinComponent {

    private val navigationManager: NavigationManager by inject()
    private val userApi: UserApi by inject()

    override fun isUserAuthenticated(): Boolean {
        return userApi.isUserAuthenticated()
    }

    override fun showAuthenticationScreen(activity: AppCompatActivity?) {
        // The activity must not be null, because !! throws.
        navigationManager.goTo(activity!!, UserNavigationDictionary.LogIncitementPath.TAG)
    }

    override fun showAuthenticationScreenObservable(activity: AppCompatActivity?): Single<GoToActivityResult> {
        // Request code 1 is used for the result.
        return navigationManager.goToForResultObservable(activity!!, UserNavigationDictionary.LogIncitementPath.TAG, 1)
    }

    override fun getUserToken(): String {
        // blockingFirst holds the calling thread until the token stream emits, so a call on the
        // main thread freezes the UI until then.
        return userApi.gateway.accessToken.blockingFirst()
    }

}
