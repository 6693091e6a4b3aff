/*
 * Drives the visibility, enabled flag, icon and title of a toolbar menu item that starts or stops
 * a recipe. updateVisibility turns the recipe state and the control permission into a boolean and
 * pushes it into a subject. The init block combines that subject with the toolbar-collapsed stream
 * and applies the result to the item on the main thread. updateResources picks the Stop or Play
 * resources from the picker. Every view access goes through the provider, so a missing item turns
 * each update into a no-op.
 */
package com.zensavo.modrecipes.ui.recipe.detail.statebutton

import android.view.MenuItem

import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailResourcePicker
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailResourcePicker.PictureKeys
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailResourcePicker.StringKeys
import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateButtonManager.RecipeState.*

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import timber.log.Timber

/**
 * Implementation of the logic used to manage the "Start Recipe" button inside the toolbar menu
 */
internal class RecipeStateMenuButtonManager(private val viewProvider: RecipeStateViewProvider<MenuItem>,
                                            private val recipeDetailResourcePicker: RecipeDetailResourcePicker,
                                            val isTablet: Boolean,
                                            isToolbarCollapsedObservable: Observable<Boolean>) : RecipeStateButtonManager {

    /**
     * Starts at false, so combineLatest has a value for this side at once and the item stays
     * hidden until updateVisibility reports otherwise.
     */
    private val internalVisibilityObservable: Subject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        Observable.combineLatest(
                        isToolbarCollapsedObservable.distinctUntilChanged(),
                        internalVisibilityObservable.distinctUntilChanged(),
                        BiFunction { shouldShow: Boolean, recipeStateViewVisible: Boolean ->
                            val toolbarCollapsed = if (isTablet) true else shouldShow
                            toolbarCollapsed && recipeStateViewVisible
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onNext = { getView()?.isVisible = it }
                )
                .ignoreDisposable()
    }

    override fun updateResources(isRecipeStarted: Boolean) {
        updateIcon(isRecipeStarted)
        updateText(isRecipeStarted)
    }

    override fun updateVisibility(recipeState: RecipeStateButtonManager.RecipeState,
                                  allowRecipeStateControl: Boolean) {

        // When the provider returns null nothing is pushed, so the last combined visibility stays
        // in force.
        getView()?.apply {
            val isVisible = if (allowRecipeStateControl) {
                when (recipeState) {
                    // Hide Button
                    MANUAL_COOKING, NO_STEP -> {
                        isEnabled = false
                        false
                    }

                    // Show Button
                    ANOTHER_RECIPE_STARTED, CURRENT_RECIPE_STARTED, OTHER -> {
                        isEnabled = true
                        true
                    }
                }
            } else {
                // Without permission the item is hidden, but its enabled flag is left as it was.
                false
            }

            internalVisibilityObservable.onNext(isVisible)
        }
    }

    private fun updateIcon(isRecipeStarted: Boolean) {

        val pictureKey: PictureKeys = when (isRecipeStarted) {
            true -> PictureKeys.RecipeDetail.Stop.Icon
            false -> PictureKeys.RecipeDetail.Play.Icon
        }
        val icon = recipeDetailResourcePicker.get(pictureKey)

        // Finally update View
        getView()?.setIcon(icon)
    }

    private fun updateText(isRecipeStarted: Boolean) {

        val textKey: StringKeys = when (isRecipeStarted) {
            true -> StringKeys.RecipeDetail.Stop
            false -> StringKeys.RecipeDetail.Play
        }
        val title = recipeDetailResourcePicker.get(textKey)

        // Finally update View
        getView()?.setTitle(title)
    }

    /**
     * Asks the provider on every call instead of keeping the item, so each update reaches whatever
     * item the provider currently holds.
     */
    private fun getView(): MenuItem? {
        return viewProvider.getView()
    }
}
