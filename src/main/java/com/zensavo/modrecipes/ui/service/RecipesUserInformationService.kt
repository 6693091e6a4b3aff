package com.zensavo.modrecipes.ui.service

import androidx.appcompat.app.AppCompatActivity
import com.zensavo.modnavigation.bean.GoToActivityResult
import io.reactivex.Single

/**
 * Service to provide user information like, authentication or token.
 *
 */
interface RecipesUserInformationService {

    /**
     * Is user authenticated.
     *
     * @return true if the user is authenticated, else false
     */
    fun isUserAuthenticated(): Boolean

    /**
     * Gets user token.
     *
     * @return the user token. It can be null if the user is not authenticated.
     */
    fun getUserToken(): String?

    /**
     * Shows authentication screen.
     *
     * @param activity the activity context in which the authentication page will appear
     */
    fun showAuthenticationScreen(activity: AppCompatActivity?)

    /**
     * Shows authentication screen.
     *
     * @param activity the activity context in which the authentication page will appear
     * @return a success flag if user is authenticated
     */
    fun showAuthenticationScreenObservable(activity: AppCompatActivity?): Single<GoToActivityResult>
}
