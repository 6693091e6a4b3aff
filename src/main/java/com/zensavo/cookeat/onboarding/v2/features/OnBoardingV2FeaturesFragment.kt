/*
 * Shows the onboarding screen that presents three feature tiles under a branded header, with next
 * and skip buttons. Views are wired once in onViewCreated, and button clicks become user intents
 * sent to the presenter. The presenter's state stream is subscribed between onStart and onStop,
 * and each emitted state is passed to render. Every onResume also sends PageResumed, so the
 * presenter hears about each return to the screen.
 */
package com.zensavo.cookeat.onboarding.v2.features

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.cookeat.onboarding.v2.features.intent.OnBoardingV2FeaturesUserIntent
import com.zensavo.cookeat.onboarding.v2.features.state.OnBoardingV2FeaturesState
import com.zensavo.cookeat.onboarding.v2.features.tiles.OnBoardingV2FeaturesTilesConfigurator
import com.zensavo.cookeat.widget.TileWidget
import com.zensavo.modapplianceselection.ui.extension.isTalkBackEnabled
import com.zensavo.modapplianceselection.ui.extension.applyVerticalWindowInsetsAsPadding
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3GenericHeaderView
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Displays the features of the app to discover.
 */
class OnBoardingV2FeaturesFragment : Fragment(R.layout.fragment_onboardingv2_features), OnBoardingV2FeaturesContract.View {

    /**
     * Injected lazily, with this fragment passed as a Koin parameter so the presenter's definition
     * receives this view.
     */
    private val presenter by inject<OnBoardingV2FeaturesContract.Presenter> {
        parametersOf(this)
    }

    private val brandService by inject<GSBrandService>()
    private val tilesConfigurator by inject<OnBoardingV2FeaturesTilesConfigurator>()

    private var stateDisposable: Disposable? = null

    /**
     * True only while the fragment is added to an activity.
     */
    override fun isActive(): Boolean = isAdded

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ConstraintLayout>(R.id.clContainer)
            .applyVerticalWindowInsetsAsPadding()

        // The brand is force-unwrapped, so opening this screen with no brand in GSBrandService
        // throws a NullPointerException.
        requireView().findViewById<ApplianceSelectionV3GenericHeaderView>(R.id.vHeader)
            .setConfiguration(
                ApplianceSelectionV3GenericHeaderView.Configuration(
                    brandService.brand!!.iconResId,
                    getString(R.string.common_onboardingv2_features_title)
                )
            )

        // Clicks are throttled and shared, then delivered on the main thread as NextClicked. An
        // error is logged with Timber and ends this click stream.
        requireView().findViewById<AppCompatButton>(R.id.btNext)
            .clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    presenter.dispatchIntent(OnBoardingV2FeaturesUserIntent.NextClicked)
                }
            )
            .ignoreDisposable()

        // Same wiring as the next button, but it dispatches SkipClicked.
        requireView().findViewById<AppCompatImageButton>(R.id.btSkip)
            .clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    presenter.dispatchIntent(OnBoardingV2FeaturesUserIntent.SkipClicked)
                }
            )
            .ignoreDisposable()
    }

    override fun onStart() {
        super.onStart()

        // Subscribed on each start and disposed in onStop, so only one subscription renders the
        // state.
        stateDisposable = presenter.getStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    render(it)
                }
            )
    }

    override fun onStop() {
        // Disposed before super.onStop and cleared, so the next onStart begins with a single fresh
        // subscription.
        stateDisposable?.dispose()
        stateDisposable = null
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, not just on first display.
        presenter.dispatchIntent(OnBoardingV2FeaturesUserIntent.PageResumed)
    }

    private fun render(state: OnBoardingV2FeaturesState) {
        // linkedSetOf keeps the order first, second, third, so the configurator receives the tiles
        // in layout order.
        val tiles = linkedSetOf(
            requireView().findViewById<TileWidget>(R.id.vFirstTile),
            requireView().findViewById<TileWidget>(R.id.vSecondTile),
            requireView().findViewById<TileWidget>(R.id.vThirdTile),
        )

        // Runs again on every state emission, so the tiles are reconfigured whenever
        // isDislikedFoodEnabled or any other state field changes.
        tilesConfigurator.configure(tiles, state.isDislikedFoodEnabled)

        // With TalkBack on, animations are skipped and the tiles are made visible at once.
        // Otherwise the tiles are shown directly only when startAnimations returns false.
        if (context?.isTalkBackEnabled() == true) {
            tiles.forEach {
                it.visibility = View.VISIBLE
            }
        } else {
            if (!tilesConfigurator.startAnimations(tiles)) {
                tiles.forEach {
                    it.visibility = View.VISIBLE
                }
            }
        }

        // Signed-in users get the start label and no skip button. Everyone else gets the sign-in
        // label and a visible skip button.
        if (state.isUserAuthenticated) {
            requireView().findViewById<AppCompatButton>(R.id.btNext)
                .setText(R.string.common_onboardingv2_features_start_button)
            requireView().findViewById<AppCompatImageButton>(R.id.btSkip)
                .isVisible = false
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btNext)
                .setText(R.string.common_onboardingv2_features_sign_in_button)
            requireView().findViewById<AppCompatImageButton>(R.id.btSkip)
                .isVisible = true
        }
    }

}
