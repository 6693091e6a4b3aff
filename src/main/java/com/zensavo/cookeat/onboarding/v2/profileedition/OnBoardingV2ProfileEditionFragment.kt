/*
 * Shows the onboarding profile edition screen, with a branded header, a guest count tile, an
 * excluded foods tile and a skip button, and connects it to OnBoardingV2ProfileEditionViewModel.
 * User input flows one way: skip clicks and excluded food validations become user intents sent to
 * the view model. State flows back: the view model's state stream is observed only between onStart
 * and onStop and passed to render. render updates the tiles and either plays staggered entry
 * animations or sets final visibility. It also keeps one scroll subscription, which lives until
 * onDestroyView.
 */
package com.zensavo.cookeat.onboarding.v2.profileedition

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.view.DislikedFoodDeclarationExcludedFoodsView
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.cookeat.onboarding.v2.profileedition.intent.OnBoardingV2ProfileEditionUserIntent
import com.zensavo.cookeat.onboarding.v2.profileedition.state.OnBoardingV2ProfileEditionState
import com.zensavo.cookeat.onboarding.v2.profileedition.view.OnBoardingV2ProfileEditionExcludedFoodsTile
import com.zensavo.cookeat.onboarding.v2.profileedition.view.OnBoardingV2ProfileEditionGuestCountTile
import com.zensavo.cookeat.utils.Utils
import com.zensavo.modapplianceselection.ui.extension.applyVerticalWindowInsetsAsPadding
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3GenericHeaderView
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import timber.log.Timber

class OnBoardingV2ProfileEditionFragment : Fragment(
    R.layout.fragment_onboardingv2_profile_edition
), DislikedFoodDeclarationExcludedFoodsView.DislikedFoodDeclarationExcludedFoodsViewRedirectionListener {

    private val viewModel: OnBoardingV2ProfileEditionViewModel by viewModel()

    private val brandService: GSBrandService by inject()

    /**
     * Non-null only while the fragment is started; it holds the single state subscription that
     * feeds render.
     */
    private var stateDisposable: Disposable? = null

    /**
     * Holds the latest scroll subscription created by render, so it can be disposed when replaced
     * or when the view is destroyed.
     */
    private var scrollDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nsvContent = requireView().findViewById<NestedScrollView>(R.id.nsvContent)
        nsvContent.applyVerticalWindowInsetsAsPadding()

        requireView().findViewById<ApplianceSelectionV3GenericHeaderView>(R.id.vHeader)
            .setConfiguration(
                ApplianceSelectionV3GenericHeaderView.Configuration(
                    iconResourceId = brandService.brand!!.iconResId,
                    title = getString(R.string.common_onboardingv2_profile_edition_title)
                )
            )

        val clicks = requireView().findViewById<AppCompatButton>(R.id.btSkip).clicks()
        // The subscription is passed to ignoreDisposable rather than stored, so none of this
        // fragment's lifecycle callbacks disposes it. After an error is logged, the Rx stream
        // terminates and no later clicks are delivered.
        clicks
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = {
                    viewModel.dispatchIntent(OnBoardingV2ProfileEditionUserIntent.SkipClicked)
                }
            )
            .ignoreDisposable()

        // Each validation emission carries the selected excluded foods, which are forwarded
        // unchanged inside an ExcludedFoodsValidationClicked intent.
        requireView().findViewById<OnBoardingV2ProfileEditionExcludedFoodsTile>(R.id.vExcludedFoodsTile)
            .getSelectedExcludedFoodsValidationObservable()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = {
                    viewModel.dispatchIntent(OnBoardingV2ProfileEditionUserIntent.ExcludedFoodsValidationClicked(selectedExcludedFoods = it))
                }
            )
            .ignoreDisposable()

        // Passes this fragment, which implements the redirection listener, to the tile, so the
        // tile can reach displayInformationView and displayError below.
        requireView().findViewById<OnBoardingV2ProfileEditionExcludedFoodsTile>(R.id.vExcludedFoodsTile)
            .register(this)
    }

    override fun onResume() {
        super.onResume()
        // Dispatched on every resume, including a return from the information screen that
        // displayInformationView opens.
        viewModel.dispatchIntent(OnBoardingV2ProfileEditionUserIntent.PageResumed)
    }

    override fun onStart() {
        super.onStart()
        // This subscription starts on every onStart and is disposed in onStop, so a fragment
        // that is stopped and started again holds only one subscription to the state.
        stateDisposable?.dispose()
        stateDisposable = viewModel.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = ::render
            )
    }

    override fun onStop() {
        stateDisposable?.dispose()
        stateDisposable = null
        super.onStop()
    }

    override fun onDestroyView() {
        // The scroll subscription looks up views through requireView, so it is kept across stop
        // and start and dropped only together with the view.
        scrollDisposable?.dispose()
        scrollDisposable = null
        super.onDestroyView()
    }

    /**
     * Uses the generated navigation directions to open the disliked food information screen on top
     * of this one.
     */
    override fun displayInformationView() {
        findNavController()
            .navigate(
                OnBoardingV2ProfileEditionFragmentDirections.actionProfileEditionFragmentToDislikedFoodInformationFragment()
            )
    }

    override fun displayError() {
        // Hides the excluded foods tile. A later render with a non-null shouldAnimateTiles sets
        // its visibility again.
        requireView().findViewById<OnBoardingV2ProfileEditionExcludedFoodsTile>(R.id.vExcludedFoodsTile).visibility = View.GONE
    }

    @Suppress(names = ["ComplexMethod"])
    private fun render(state: OnBoardingV2ProfileEditionState) {
        // Skips rendering while the fragment is not added to an activity, before any requireView
        // call is made.
        if (!isAdded) return

        state.run {
            // A loading state only puts the guest count tile into Loading; every other state field
            // is ignored until loading ends.
            if (isLoading) {
                requireView().findViewById<OnBoardingV2ProfileEditionGuestCountTile>(R.id.vGuestCountTile).updateState(
                    state = OnBoardingV2ProfileEditionGuestCountTile.State.Loading
                )
            } else {
                // A new subscription is made on every non-loading render that carries this
                // observable. The previous subscription is disposed when a new one replaces it.
                scrollToExcludedFoodsTileObservable
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeBy(
                        onError = {
                            Timber.e(it)
                        },
                        onNext = {
                            requireView().findViewById<NestedScrollView>(R.id.nsvContent)
                                .smoothScrollTo(0, requireView().findViewById<OnBoardingV2ProfileEditionExcludedFoodsTile>(R.id.vExcludedFoodsTile).bottom)
                        }
                    )
                    ?.let {
                        scrollDisposable?.dispose()
                        scrollDisposable = it
                    }

                // A null configuration leaves the guest count tile in whatever state it already
                // shows.
                guestCountTileConfiguration?.let {
                    requireView().findViewById<OnBoardingV2ProfileEditionGuestCountTile>(R.id.vGuestCountTile)
                        .updateState(OnBoardingV2ProfileEditionGuestCountTile.State.Ready(it))
                }

                // A null value leaves visibility and animations untouched. A true value plays
                // staggered entries: guest count at 300 ms, excluded foods at 500 ms, skip at 700
                // ms. A false value shows the final layout at once.
                shouldAnimateTiles?.let {
                    if (it) {
                        requireView().findViewById<OnBoardingV2ProfileEditionExcludedFoodsTile>(R.id.vExcludedFoodsTile).run {
                            if (shouldDisplayExcludedFoodsTile) {
                                // INVISIBLE keeps the tile's layout space, unlike GONE, so the
                                // surrounding layout does not shift when the tile appears.
                                visibility = View.INVISIBLE
                                startAnimation(
                                    generateAnimation(
                                        startDelay = 500,
                                        onAlphaAnimationEnd = {
                                            cardElevation = Utils.dpToPx(4.0f)
                                        }
                                    )
                                )
                            } else {
                                visibility = View.GONE
                            }
                        }

                        requireView().findViewById<OnBoardingV2ProfileEditionGuestCountTile>(R.id.vGuestCountTile).run {
                            startAnimation(
                                generateAnimation(
                                    startDelay = 300,
                                    onAlphaAnimationEnd = {
                                        cardElevation = Utils.dpToPx(4.0f)
                                    }
                                )
                            )
                        }

                        requireView().findViewById<AppCompatButton>(R.id.btSkip).run {
                            startAnimation(
                                generateAnimation(
                                    startDelay = 700
                                )
                            )
                        }
                    } else {
                        requireView().findViewById<OnBoardingV2ProfileEditionExcludedFoodsTile>(R.id.vExcludedFoodsTile).run {
                            // The non-animated path shows the tile only when the state allows it.
                            // This mirrors the INVISIBLE or GONE choice made in the animated path.
                            visibility = if (shouldDisplayExcludedFoodsTile) View.VISIBLE else View.GONE
                        }

                        requireView().findViewById<OnBoardingV2ProfileEditionGuestCountTile>(R.id.vGuestCountTile).run {
                            visibility = View.VISIBLE
                        }

                        requireView().findViewById<AppCompatButton>(R.id.btSkip).run {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a set in which the view slides up from 140 px below its place over 950 ms while it
     * fades in over 300 ms. Both parts start after startDelay milliseconds. With startDelay 700,
     * the fade ends near 1000 ms and the slide ends near 1650 ms.
     */
    @Suppress(names = ["MagicNumber"])
    private fun generateAnimation(startDelay: Int, onAlphaAnimationEnd: () -> Unit = {}): Animation {
        val translateAnimation = TranslateAnimation(0f, 0f, 140f, 0f).apply {
            duration = 950L
        }
        val alphaAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 300L
            // The callback is tied to the alpha part, so it runs when the fade finishes rather
            // than when the longer slide finishes.
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                        // Does nothing
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        onAlphaAnimationEnd()
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        // Does nothing
                    }
                }
            )
        }
        // Passing true makes both child animations share the set's interpolator.
        return AnimationSet(true).apply {
            // The offset is set on the set, so it delays both the slide and the fade by the same
            // amount.
            this.startOffset = startDelay.toLong()
            // fillAfter keeps the final translation and opacity applied once the set ends, instead
            // of snapping the view back to its start values.
            fillAfter = true
            addAnimation(translateAnimation)
            addAnimation(alphaAnimation)
        }
    }
}
