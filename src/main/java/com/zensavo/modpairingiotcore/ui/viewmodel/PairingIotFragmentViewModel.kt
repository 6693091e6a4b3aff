package com.zensavo.modpairingiotcore.ui.viewmodel

import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent.ButtonTouchedInside
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.extension.setAnimationAndPlay
import com.zensavo.modpairingiotcore.overriddenresource.OverriddenResources.OverriddenResourceType
import com.zensavo.modpairingiotcore.ui.listener.OnFragmentActionsListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base for pairing page view models: holds button and progression state, forwards page actions to
 * the listener and resolves overridden resources and string placeholders.
 */
abstract class PairingIotFragmentViewModel(
    application: Application,
    private val applianceInterface: ApplianceInterface,
    private val environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    actionButtonTextResourceIdInitValue: Int,
    isActionButtonEnabledInitValue: Boolean = IS_ACTION_BUTTON_ENABLED_INIT_VALUE,
    isActionButtonVisible: Boolean = IS_ACTION_BUTTON_VISIBLE_INIT_VALUE,
    isProgressionVisible: Boolean = IS_PROGRESSION_VISIBLE_INIT_VALUE,
    protected open val fromError: Boolean = false
) : AndroidViewModel(application),
    LifecycleObserver,
    PairingIotEventCollectorInterface by eventCollectorInterface {

    companion object {
        private const val IS_ACTION_BUTTON_ENABLED_INIT_VALUE = true
        private const val IS_ACTION_BUTTON_VISIBLE_INIT_VALUE = true
        private const val IS_PROGRESSION_VISIBLE_INIT_VALUE = true
        /**
         * Placeholders replaced by getString; a literal occurrence in a resource string is
         * substituted too.
         */
        private const val STRING_SUBSTITUTION_APPLIANCE_NAME = "{appliance_name}"
        private const val STRING_SUBSTITUTION_BRAND = "{brand}"
        private const val STRING_SUBSTITUTION_APPLICATION_NAME = "{application_name}"
    }

    var actionsListener: OnFragmentActionsListener? = null

    open val helpLinkButtonTouchInside: ButtonTouchedInside.HelpLink = ButtonTouchedInside.HelpLink.Unknown
    open val actionButtonTouchInside: ButtonTouchedInside.ActionButton = ButtonTouchedInside.ActionButton.Unknown
    val isActionButtonEnabled = ObservableField(isActionButtonEnabledInitValue)
    val actionButtonTextResourceId = MutableLiveData(actionButtonTextResourceIdInitValue)
    val isActionButtonVisible = ObservableField(isActionButtonVisible)
    val isProgressionVisible = ObservableField(isProgressionVisible)

    private val compositeDisposable = CompositeDisposable()

    /**
     * Key identifying the page, used to look up its overridden instructions
     */
    abstract val pageKey: String

    open fun actionButton() {
        onPairingStepFinish()
        // Step finish is forwarded before the event is collected; pages whose event is left as
        // Unknown send no analytics event.
        if (actionButtonTouchInside != ButtonTouchedInside.ActionButton.Unknown) {
            collectEvent(actionButtonTouchInside)
        }
    }

    open fun backButton() {
        actionsListener?.onBack()
    }

    open fun onPairingStepFinish() {
        actionsListener?.onPairingStepFinish()
    }

    open fun onError(errorKey: String) {
        actionsListener?.onError(errorKey)
    }

    fun onErrorFinish() {
        actionsListener?.onErrorFinish()
    }

    fun onHelpLinkClick() {
        // Forwards whether this page is an error page so the orchestrator can pick matching help
        // content.
        actionsListener?.onHelpLinkClick(fromError)
        if (helpLinkButtonTouchInside != ButtonTouchedInside.HelpLink.Unknown) {
            collectEvent(helpLinkButtonTouchInside)
        }
    }

    val errorsCountInARow: Int?
        // Null when no listener is attached yet.
        get() = actionsListener?.getErrorsCountInARow()

    /**
     * Retrieves the [String] associated to the specified resource id.
     * The string value is subject to substitution before being returned.
     * If no context is specified, the Application context is used.
     * @param context called from activity or fragment
     * @param resourceId id of the string resource
     * @return the value associated with the specified resource id with substituted strings
     */
    fun getString(context: Context?, @StringRes resourceId: Int): String {
        // Falls back to the Application context, so no configuration-specific resources are
        // applied when the caller has no context.
        var stringValue = (context ?: getApplication<Application>()).getString(resourceId)

        // Replacements run one after another in map order, so a substituted value containing
        // another placeholder can itself be replaced by a later entry.
        for ((key, value) in getStringSubstitutionsMap()) {
            stringValue = stringValue.replace(key, value)
        }
        return stringValue
    }

    /**
     * Method to update image or animation (with overridden resources if defined and expected image or animation if no overridden resource is defined)
     * Order executed is: Override an image, update with a specific image, override an animation, update with a specific animation
     * @param lottieAnimationView the lottie animation view to modify
     * @param defaultImageResourceId the resource id of the image to display or null if no specific image must be updated
     * @param defaultAnimationResourceId the resource id of the animation to display or null if no specific animation must be updated
     * @param resourceIdKey key pointing to the overridden image or animation resource id
     */
    fun updateImageOrAnimation(
        lottieAnimationView: LottieAnimationView,
        @DrawableRes defaultImageResourceId: Int? = null,
        @RawRes defaultAnimationResourceId: Int? = null,
        resourceIdKey: String
    ) {
        // Each branch runs only when the previous produced null; an overridden or default image
        // therefore always wins over any animation, and a default image hides an overridden
        // animation. With all four null the view is left unchanged.
        getImageFromKey(resourceIdKey)?.let {
            lottieAnimationView.setImageResource(it)
        } ?: defaultImageResourceId?.let {
            lottieAnimationView.setImageResource(it)
        } ?: getAnimationFromKey(resourceIdKey)?.let {
            lottieAnimationView.setAnimationAndPlay(it)
        } ?: defaultAnimationResourceId?.let {
            lottieAnimationView.setAnimationAndPlay(it)
        }
    }

    /**
     * Returns the overridden image resource id for the given key, or null if none is defined.
     * @param key key pointing to the overridden image resource id
     */
    fun getImageFromKey(key: String): Int? =
        environmentInterface.overriddenResources.getOverriddenResources(OverriddenResourceType.IMAGE, key)

    /**
     * Null when no overridden animation is defined for the key.
     */
    fun getAnimationFromKey(key: String): Int? =
        environmentInterface.overriddenResources.getOverriddenResources(OverriddenResourceType.ANIMATION, key)

    fun overrideInstructionsIfNeeded(instructionsView: TextView) {
        // Instructions are replaced only when an override exists for this page's key; the override
        // text also gets placeholder substitution.
        getStringInstructionsFromKey(pageKey)?.let { instructionsView.text = getString(instructionsView.context, it) }
    }

    private fun getStringInstructionsFromKey(key: String): Int? =
        environmentInterface.overriddenResources.getOverriddenResources(OverriddenResourceType.INSTRUCTIONS, key)

    /**
     * Subclasses can override to add page-specific placeholders; keys are literal text, not
     * patterns.
     */
    open fun getStringSubstitutionsMap(): Map<String, String> {
        return mapOf(
            STRING_SUBSTITUTION_APPLIANCE_NAME to applianceInterface.applianceName,
            STRING_SUBSTITUTION_BRAND to environmentInterface.brand,
            STRING_SUBSTITUTION_APPLICATION_NAME to environmentInterface.applicationName
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing subscriptions on clear stops them from updating a view model that is gone.
        clearDisposable()
    }

    fun clearDisposable() {
        // clear() keeps the container reusable, so disposables can still be added afterwards.
        compositeDisposable.clear()
    }

    fun addToDisposables(disposable: Disposable): Boolean {
        // Returns false when the container is already disposed; clear() alone never causes that.
        return compositeDisposable.add(disposable)
    }
}
