/*
 * Drives a floating action button that starts or stops a recipe. updateVisibility sets enabled
 * state, elevation and tint per RecipeState and pushes a visibility flag into a BehaviorSubject.
 * The subscription made in init handles only changed values, on the main thread: it re-anchors the
 * button on phones and shows or hides it. updateResources swaps the play or stop icon and, while
 * the flag is true, repeats hide then show. The view is fetched from the provider on each call, so
 * a null view turns each view step into a no-op.
 */
package com.zensavo.modrecipes.ui.recipe.detail.statebutton

import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailResourcePicker
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailResourcePicker.PictureKeys
import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateButtonManager.RecipeState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

internal class RecipeStateFabButtonManager(
        private val viewProvider: RecipeStateViewProvider<FloatingActionButton>,
        private val recipeDetailResourcePicker: RecipeDetailResourcePicker,
        val isTablet: Boolean) : RecipeStateButtonManager {

    /**
     * Starts at false, so the init subscription first receives false: the button is hidden and, on
     * phones, unanchored until a true arrives.
     */
    private val visibilityObservable = BehaviorSubject.createDefault(false)

    // Keeps the visibility state of the button. The state is changed by the updateVisibility method.

    init {
        // distinctUntilChanged keeps repeated updateVisibility calls from re-running layout and
        // animations. Only a false-to-true or true-to-false change reaches onNext, and it is
        // delivered later on the main thread rather than inside the caller.
        visibilityObservable
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error -> Timber.e(error) },
                        onNext = { visibility ->
                            // Positioning
                            if (!isTablet) {
                                // When visible, the button is anchored to the app bar; when
                                // hidden, NO_ID drops the anchor.
                                val viewId = if (visibility) R.id.app_bar_layout else CoordinatorLayout.NO_ID
                                viewProvider.getView()?.let { mainFab ->
                                    (mainFab.layoutParams as CoordinatorLayout.LayoutParams).apply {
                                        anchorId = viewId
                                        // Reassigning the params makes the CoordinatorLayout apply
                                        // the new anchor.
                                        mainFab.layoutParams = this
                                    }
                                }
                            }
                            updateFabVisibility(visibility)
                        }
                )
                .ignoreDisposable()
    }

    override fun updateResources(isRecipeStarted: Boolean) {
        @DrawableRes
        val drawableRes = if (isRecipeStarted) {
            recipeDetailResourcePicker[PictureKeys.RecipeDetail.Stop.Picture]
        } else {
            recipeDetailResourcePicker[PictureKeys.RecipeDetail.Play.Picture]
        }
        viewProvider.getView()?.setImageResource(drawableRes)

        // Reads the last pushed flag, not the view's actual state. When the flag is true, the
        // hide/show pair re-runs the show sequence after the icon change.
        visibilityObservable.value?.let { value ->
            if (value) {
                updateFabVisibility(false)
                updateFabVisibility(true)
            }
        }
    }

    override fun updateVisibility(recipeState: RecipeState, allowRecipeStateControl: Boolean) {
        // When control is not allowed, nothing changes: enable state, tint and the last visibility
        // flag all stay as they were.
        if (allowRecipeStateControl) {
            viewProvider.getView()?.apply {
                when (recipeState) {
                    // The disabled states, NO_STEP and MANUAL_COOKING, drop elevation to 0 and
                    // keep the previous tint.
                    RecipeState.NO_STEP -> {
                        isEnabled = false
                        setCompatElevation(0f)
                    }
                    RecipeState.CURRENT_RECIPE_STARTED -> {
                        isEnabled = true
                        setCompatElevation(4f)
                        backgroundTintList = ContextCompat.getColorStateList(
                                context,
                                CharteUtils.getResourceId(context, R.attr.gs_accent_color_main)
                        )
                    }
                    // Another recipe running: the button is clickable but flat and in the light
                    // accent, unlike the raised main-accent look of CURRENT_RECIPE_STARTED and
                    // OTHER.
                    RecipeState.ANOTHER_RECIPE_STARTED -> {
                        isEnabled = true
                        setCompatElevation(0f)
                        backgroundTintList = ContextCompat.getColorStateList(
                                context,
                                CharteUtils.getResourceId(context, R.attr.gs_accent_color_light)
                        )
                    }
                    RecipeState.MANUAL_COOKING -> {
                        isEnabled = false
                        setCompatElevation(0f)
                    }
                    RecipeState.OTHER -> {
                        isEnabled = true
                        setCompatElevation(4f)
                        backgroundTintList = ContextCompat.getColorStateList(
                                context,
                                CharteUtils.getResourceId(context, R.attr.gs_accent_color_main)
                        )
                    }
                }
            }
            // Runs even if getView() returned null. Within this branch the pushed value is always
            // true.
            visibilityObservable.onNext(allowRecipeStateControl)
        }
    }

    private fun updateFabVisibility(shouldBeVisible: Boolean) {
        viewProvider.getView()?.apply {
            if (shouldBeVisible) {
                show()
            } else {
                hide()
            }
        }
    }
}
