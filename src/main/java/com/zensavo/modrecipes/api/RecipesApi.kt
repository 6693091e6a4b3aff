package com.zensavo.modrecipes.api

import android.app.Activity
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingConfiguration
import io.reactivex.Single

/**
 * The api of the **modrecipes** module
 */
@Suppress("TooManyFunctions")
class RecipesApi {

    /**
     * Private and never read or written in this class.
     */
    private val onRecipeAppliancesChangeListeners = mutableListOf<OnRecipeAppliancesChangeListener>()

    /**
     * Call this method in order to initialize the api
     */
    fun initialize() {
        // Without this call weighingConfiguration stays null, and the weighing setters then do
        // nothing.
        initWeighingConfiguration()
    }

    /**
     * Gets the [RecipesWeighingConfiguration] used by the current app
     */
    var weighingConfiguration: RecipesWeighingConfiguration? = null
        /**
         * Only initialize() assigns it; callers can read but not replace it.
         */
        private set

    /**
     * Call this method in order to set the weighing range of the configuration
     * @param weighingRange the range of weights this app is able to weigh
     */
    fun setWeighingRange(weighingRange: Float) {
        // Silently ignored if initialize() has not been called yet.
        weighingConfiguration?.setRange(weighingRange)
    }

    /**
     * Call this method in order to set whether this app is capable of weighing or not
     * @param weighingAvailable true if weighing is available in the application
     */
    fun setWeighingAvailable(weighingAvailable: Boolean) {
        // Silently ignored if initialize() has not been called yet.
        weighingConfiguration?.setAvailable(weighingAvailable)
    }

    /**
     * Each call replaces the configuration, dropping any range or availability set before.
     */
    private fun initWeighingConfiguration() {
        weighingConfiguration = RecipesWeighingConfiguration()
    }

    /**
     * Call this method in order to provide a callback to know when the application need to show a scale declaration.
     * @param onScaleDeclarationCallback the callback which will be called when the application need to show a scale declaration.
     */
    fun setOnScaleDeclarationCallback(onScaleDeclarationCallback: OnScaleDeclarationCallback){
        // Only one callback is kept; a later call replaces the earlier one.
        this.onScaleDeclarationCallback = onScaleDeclarationCallback
    }

    /**
     * While null, requestShowScaleDeclaration and cancelScaleDeclaration do nothing and the
     * incitement check yields false.
     */
    private var onScaleDeclarationCallback: OnScaleDeclarationCallback? = null

    /**
     * Call this method in order to request for a scale declaration.
     * @param activity the activity where we want the scale declaration to be open.
     */
    fun requestShowScaleDeclaration(activity: Activity) {
        // With no callback set, the request is dropped without notice.
        onScaleDeclarationCallback?.onScaleDeclarationRequested(activity)
    }

    /**
     * Call this method to cancel scale declaration incitement.
     */
    fun cancelScaleDeclaration() {
        onScaleDeclarationCallback?.onScaleDeclarationCanceled()
    }

    /**
     * Asks the callback whether the scale declaration incitement should be displayed.
     * @return the callback's answer, or a Single of false when no callback is set
     */
    fun shouldShowScaleDeclarationIncitement(): Single<Boolean> =
        onScaleDeclarationCallback?.shouldShowScaleDeclarationIncitement() ?: Single.just(false)

    /**
     * Callback used by modrecipe to know when it need to show a scale declaration.
     */
    interface OnScaleDeclarationCallback {
        /**
         * Requests the app which is using modrecipe to show the scale declaration.
         * @param activity the activity where we want the scale declaration to be open.
         */
        fun onScaleDeclarationRequested(activity: Activity)

        /**
         *  Callback to inform that the scale declaration was canceled
         */
        fun onScaleDeclarationCanceled()

        /**
         * Callback to know if scale declaration incitement should be displayed.
         * @return Single notify by [Boolean] to indicate if scale declaration incitement should be displayed or not
         */
        fun shouldShowScaleDeclarationIncitement(): Single<Boolean>
    }

    /**
     * A listener interface that is notified when a change in user's appliance setup occurs.
     */
    interface OnRecipeAppliancesChangeListener {

        /**
         * This method will be called as soon as a user's appliance setup changes.
         */
        fun onAppliancesChanged()
    }

    /**
     * Callback used by modrecipe to know when weighing ingredient changed
     */
    interface OnWeighingIngredientChanged {
        /**
         * This method will be called as soon as a user's selects a weighing ingredient.
         */
        fun onWeighingIngredientChanged()
    }

    /**
     * Callback used in order to know when the weighing ingredient changed.
     */
    var onWeighingIngredientChanged: OnWeighingIngredientChanged? = null

    /**
     * The navigation tag in order to know when the application need to start the iot pairing.
     */
    var navigationTagForStartIotPairingRedirection: String? = null

    /**
     * The navigation tag in order to know when the application need to show the remote control.
     */
    var navigationTagForRemoteControlRedirection: String? = null

    /**
     * The navigation tag in order to know when the application need to show a defined recipe.
     */
    var navigationTagForDashboardShowMeRedirection: String? = null
}
