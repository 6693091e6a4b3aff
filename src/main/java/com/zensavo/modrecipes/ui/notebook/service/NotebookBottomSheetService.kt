/*
 * Opens the recipe detail bottom sheet for one recipe variant, sending the user through sign-in
 * first when needed. The constructor finds or creates the sheet fragment and connects a presenter
 * to it, passing the recipe ids and relay callbacks. showBottomSheet then shows the sheet. If the
 * user is not authenticated, it runs the sign-in screen asynchronously and calls itself again only
 * if sign-in succeeds.
 */
package com.zensavo.modrecipes.ui.notebook.service

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.recipe.detail.bottomsheet.RecipeDetailBottomSheetContract
import com.zensavo.modrecipes.ui.recipe.detail.bottomsheet.RecipeDetailBottomSheetFragment
import com.zensavo.modrecipes.ui.recipe.detail.bottomsheet.RecipeDetailBottomSheetPresenter
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

class NotebookBottomSheetService(
    notebookBottomSheetServiceRecipeInfo: NotebookBottomSheetServiceRecipeInfo?,
    private val activity: AppCompatActivity?,
    private val fragmentManager: FragmentManager,
    onAddRecipeInNotebookCallback: OnAddRecipeInNotebookCallback? = null,
    onDeleteRecipeInNotebookCallback: OnDeleteRecipeInNotebookCallback? = null
) : KoinComponent {

    /**
     * Koin resolves this lazily on first access, which happens in showBottomSheet.
     */
    private val recipesUserInformationService: RecipesUserInformationService by inject()
    private var bottomSheetFragment: RecipeDetailBottomSheetFragment?

    init {
        // Reusing a fragment already registered under TAG, such as one restored by the fragment
        // manager, keeps one sheet instead of creating a second.
        val tempBottomSheetFragment =
            fragmentManager.findFragmentByTag(RecipeDetailBottomSheetFragment.TAG)
                as? RecipeDetailBottomSheetFragment
        bottomSheetFragment = if (tempBottomSheetFragment != null) {
            tempBottomSheetFragment
        } else {
            RecipeDetailBottomSheetFragment.newInstance()
        }
        // When the recipe info is null, both ids become empty strings. The wrapper callbacks give
        // the presenter non-null callbacks and forward each event only if the caller supplied that
        // callback.
        RecipeDetailBottomSheetPresenter(
            bottomSheetFragment!! as RecipeDetailBottomSheetContract.View,
            notebookBottomSheetServiceRecipeInfo?.topRecipeId ?: "",
            notebookBottomSheetServiceRecipeInfo?.variantId ?: "",
            object : OnAddRecipeInNotebookCallback {
                override fun onSuccess() {
                    onAddRecipeInNotebookCallback?.onSuccess()
                }

                override fun onFailure(t: Throwable) {
                    onAddRecipeInNotebookCallback?.onFailure(t)
                }
            },
            object : OnDeleteRecipeInNotebookCallback {
                override fun onSuccess() {
                    onDeleteRecipeInNotebookCallback?.onSuccess()
                }

                override fun onFailure(t: Throwable) {
                    onDeleteRecipeInNotebookCallback?.onFailure(t)
                }
            }
        )
    }

    fun showBottomSheet() {
        if (recipesUserInformationService.isUserAuthenticated()) {
            bottomSheetFragment?.let {
                // The fragment manager rejects adding an already added fragment, so an open sheet
                // is left as it is.
                if (!it.isAdded) {
                    it.show(fragmentManager, RecipeDetailBottomSheetFragment.TAG)
                }
            }
        } else {
            // Without an activity the sign-in screen cannot open, so nothing happens.
            activity?.let {
                recipesUserInformationService.showAuthenticationScreenObservable(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { throwable ->
                            Timber.e(throwable)
                        },
                        onSuccess = {
                            if (recipesUserInformationService.isUserAuthenticated()) {
                                // This line is reached only when sign-in left the user
                                // authenticated, so the recursive call takes the show branch. A
                                // cancelled sign-in stops here instead of looping.
                                showBottomSheet()
                            }
                        }
                    )
            }
        }
    }
}
