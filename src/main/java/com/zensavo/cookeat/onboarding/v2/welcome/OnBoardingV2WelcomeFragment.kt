/*
 * Shows the onboarding welcome screen: a header with the brand icon and domain name, a start
 * button and a log-in part. Button clicks become user intents dispatched to the injected
 * presenter. The presenter emits whole states, which render() applies to the views, and it calls
 * back into goToLogIn() through the View contract. Click and state subscriptions exist only
 * between onStart and onStop, while the layout setup runs once per view creation. A successful
 * sign-in is sent back to the presenter as another intent.
 */
package com.zensavo.cookeat.onboarding.v2.welcome

import android.content.Context
import android.content.Intent
import com.zensavo.cookeat.R
import com.zensavo.cookeat.onboarding.v2.welcome.intent.OnBoardingV2WelcomeUserIntent
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.cookeat.myuniverse.page.MyUniverseProfileFragment
import com.zensavo.cookeat.onboarding.v2.welcome.state.OnBoardingV2WelcomeState
import com.zensavo.cookeat.widget.LoadingButton
import com.zensavo.modapplianceselection.ui.extension.applyVerticalWindowInsetsAsPadding
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3GenericHeaderView
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modcore.ui.Message
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class OnBoardingV2WelcomeFragment :
    Fragment(R.layout.fragment_onboardingv2_welcome),
    OnBoardingV2WelcomeContract.View {

    // region Injections

    private val presenter: OnBoardingV2WelcomeContract.Presenter by inject { parametersOf(this) }
    private val domainService: GSDomainService by inject()
    private val brandService: GSBrandService by inject()
    private val userNavigator: UserNavigator by inject()

    /**
     * Holds the subscriptions made in onStart. They are cleared in onStop, so the same container
     * accepts new subscriptions on the next start.
     */
    private val startDisposables = CompositeDisposable()

    // endregion

    // region View

    override fun isActive(): Boolean = isAdded

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentContainer = requireView().findViewById<ConstraintLayout>(R.id.clContentContainer)
        contentContainer.applyVerticalWindowInsetsAsPadding()

        // The domain is looked up by a key from string resources. Both it and the brand must be
        // non-null here, because `!!` throws otherwise.
        val domain = domainService.getDomainByKey(getString(R.string.domainKey))
        requireView().findViewById<ApplianceSelectionV3GenericHeaderView>(R.id.vHeader)
            .setConfiguration(
                ApplianceSelectionV3GenericHeaderView.Configuration(
                    iconResourceId = brandService.brand!!.iconResId,
                    title = getString(
                        R.string.common_onboardingv2_welcome_title,
                        domain!!.name
                    )
                )
            )
        // Puts the start button in its enabled text state before the first presenter state
        // arrives, since that subscription is only made in onStart.
        updateStartButton(false)
    }

    override fun onResume() {
        super.onResume()
        // Each resume dispatches PageResumed, which the presenter turns into a page-load analytics
        // event, so coming back to the screen logs it again.
        presenter.dispatchIntent(OnBoardingV2WelcomeUserIntent.PageResumed)
    }

    /**
     * Click and state subscriptions are made on every onStart and disposed in onStop.
     */
    override fun onStart() {
        // The presenter's state stream replays its latest state on subscription, so each restart
        // immediately redraws the current loading and log-in visibility.
        super.onStart()

        // Call to action
        requireView().findViewById<LoadingButton>(R.id.btStart).clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = { presenter.dispatchIntent(OnBoardingV2WelcomeUserIntent.StartClicked) }
            ).addTo(startDisposables)

        // Log in
        requireView().findViewById<AppCompatButton>(R.id.btLogIn).clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = { presenter.dispatchIntent(OnBoardingV2WelcomeUserIntent.LogInClicked) }
            ).addTo(startDisposables)

        // Rendering
        presenter.getStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = ::render
            ).addTo(startDisposables)
    }

    override fun onStop() {
        // clear() disposes the current subscriptions but keeps the container usable. After
        // dispose(), any later addTo would dispose the new subscription at once.
        startDisposables.clear()
        super.onStop()
    }

    // endregion

    override fun goToLogIn() {
        // Starts the sign-in activity and waits for its result. Only a RESULT_OK result passes the
        // filter; it is reported as UserJustAuthenticated, which makes the presenter fetch user
        // data. This subscription is not added to startDisposables, so onStop does not cancel it
        // while the sign-in screen covers this one.
        userNavigator.startRcuSignInActivityForResultObservable(
            requireActivity(),
            true,
            getString(R.string.common_settings_loginsignup_title),
            1,
            NetworkAvailabilityListener(showErrorDialog())
        ).observeOn(AndroidSchedulers.mainThread())
            .filter { it.resultCode == Activity.RESULT_OK }
            .subscribeBy(
                onError = Timber::e,
                onSuccess = { presenter.dispatchIntent(OnBoardingV2WelcomeUserIntent.UserJustAuthenticated) }
            ).ignoreDisposable()
    }

    // region Private methods

    private fun render(state: OnBoardingV2WelcomeState) {
        // Skips rendering when the fragment is not added.
        if (!isActive()) return

        updateStartButton(state.isLoading)

        // The hint text and the log-in button share one visibility. GONE, unlike INVISIBLE, also
        // frees their space in the layout.
        val logInVisibility = if (state.isLogInPartVisible) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvLogIn).visibility = logInVisibility
        requireView().findViewById<AppCompatButton>(R.id.btLogIn).visibility = logInVisibility
    }

    private fun updateStartButton(isLoading: Boolean) {
        // Loading switches the button to its loading state. Otherwise the start label is shown and
        // the button is enabled again.
        if (isLoading) {
            requireView()
                .findViewById<LoadingButton>(R.id.btStart)
                .setState(LoadingButton.State.Loading)
        } else {
            requireView()
                .findViewById<LoadingButton>(R.id.btStart)
                .setState(
                    LoadingButton.State.Text(
                        textResourceMessage = Message.ResourceId(
                            R.string.common_onboardingv2_welcome_start_button
                        ),
                        isEnabled = true
                    )
                )
        }
    }

    /**
     * Returns a lambda instead of showing the dialog, and that lambda is handed to
     * NetworkAvailabilityListener. isAdded is checked each time the lambda runs, because showing
     * through childFragmentManager requires an attached fragment.
     */
    private fun showErrorDialog() = {
        if (isAdded) {
            ErrorDialogFragment.newInstance(
                title = getString(R.string.user_network_no_connection_alert_title),
                message = getString(R.string.user_network_no_connection_alert_message),
                buttonText = getString(R.string.user_network_no_connection_alert_button)
            )
                .show(childFragmentManager, MyUniverseProfileFragment.TAG)
        }
    }

    private fun finish() {
        activity?.run {
            setResult(300)
            finish()
        }
    }

    // endregion
}
