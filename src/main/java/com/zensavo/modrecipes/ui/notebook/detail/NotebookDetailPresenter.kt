/*
 * Runs the screen that lists one notebook's recipes and manages that notebook: it loads recipe
 * pages from the notebook API and routes edit actions to rename, recipe deletion or notebook
 * deletion. Loading flows from start or reloadRecipes into loadRecipes(0), which calls notebookApi
 * and passes the response page to displayRecipeResult inherited from RecipesPresenter. The edit
 * menu opens a bottom sheet with this presenter as its listener, so each chosen action returns
 * through onActionClick. Every asynchronous callback checks view.isActive() before touching the
 * view. Each subscription is handed to ignoreDisposable rather than stored in the presenter.
 */
package com.zensavo.modrecipes.ui.notebook.detail

import android.content.res.Resources
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookRecipesBody
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookButtonEvent
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import com.zensavo.modrecipes.ui.notebook.detail.actions.NotebookDetailBottomSheetFragment
import com.zensavo.modrecipes.ui.notebook.name.NotebookNameDialogHelper
import com.zensavo.modrecipes.ui.recipes.RecipesPresenter
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

/**
 * notebookFunctionalId is the only notebook identifier, used by every API call here; most other
 * dependencies go unchanged to RecipesPresenter.
 */
class NotebookDetailPresenter(private val view: NotebookDetailContract.View, getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
                              recipesSearchApi: RecipesSearchApi, featureFlagService: FeatureFlagService,
                              searchIngredientsRepository: SearchIngredientsRepository,
                              recipesUserInformationServiceService: RecipesUserInformationService,
                              searchRecipeUseCase: SearchRecipeUseCase,
                              private val notebookApi: NotebookApi,
                              private val notebookFunctionalId: String)
    : RecipesPresenter<NotebookDetailContract.Presenter>(view, getSelectedApplianceUseCase, recipesSearchApi, featureFlagService, searchIngredientsRepository, recipesUserInformationServiceService, searchRecipeUseCase),
        NotebookDetailContract.Presenter,
        NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener,
        RecipesSearchApi.OnSearchBodyChangeListener {

    companion object {
        val TAG: String = NotebookDetailPresenter::class.java.simpleName
    }

    // Set once a page has been loaded successfully; start() no longer reloads afterwards
    private var isAlreadyStartedWithSuccess = false
    /**
     * Returning false keeps user-generated content off for this screen wherever RecipesPresenter
     * consults this hook.
     */
    override fun isUgcEnabled() = false

    /**
     * onSearchBodyChanged compares against this value, so only MY_NOTEBOOK body changes trigger a
     * reload.
     */
    override fun getSearchBodyType(): RecipesSearchApi.SearchBodyType = RecipesSearchApi.SearchBodyType.MY_NOTEBOOK

    init {
        // The view receives its presenter during construction, before start can be called on it.
        this.view.setPresenter(this)
    }

    // ---------- Presenter implementation ---------- //

    override fun start() {
        // Once any page has loaded, later start calls keep the list already shown; after only
        // failures, each start retries from page 0.
        if (!isAlreadyStartedWithSuccess) {
            reloadRecipes()
        }
    }

    override fun loadIngredientAutoComplete() {
        //No ingredients autocomplete in notebook
    }

    override fun loadRecipes(pageIndex: Int) {

        // doOnSuccess sits before observeOn, so the flag is set before the main-thread handler
        // runs. On error it stays false and only the error state is shown.
        notebookApi.getRecipesFromNotebookIdAndPageNumber(notebookFunctionalId, pageIndex)
                .doOnSuccess { isAlreadyStartedWithSuccess = true }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    if (view.isActive()) {
                        view.showLoadingRecipesState(LoadingWidget.STATE.ERROR)
                    }
                }, onSuccess = { recipesResult: NotebookRecipesBody ->
                    if (view.isActive()) {
                        // The page number and total come from the response's page data, not from
                        // the pageIndex that was requested.
                        val page = recipesResult.page
                        displayRecipeResult(recipesResult.content,
                                page.number,
                                page.totalElements)
                    }
                })
                .ignoreDisposable()
    }

    /**
     * There is no last-page reload here; the whole list restarts from the first page.
     */
    override fun reloadRecipesLastPage() {
        reloadRecipes()
    }

    override fun onSearchBodyChanged(type: RecipesSearchApi.SearchBodyType, recipesSearchBody: RecipesSearchBody) {
        // The search body is not read: the notebook request takes only the notebook id and page
        // index.
        if (type === getSearchBodyType()) {
            loadRecipes(0)
        }
    }

    // ---------- NotebookDetailContract.Presenter implementation ---------- //

    override fun showNotebookBottomSheet(topRecipeId: String, variantId: String) {
        if (view.isActive()) {
            view.showNotebookBottomSheet(topRecipeId, variantId)
        }
    }

    override fun deleteNotebook() {
        // The analytics event is sent before the request, so it is recorded even when the deletion
        // fails.
        AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.DELETE)
        notebookApi.deleteNotebook(notebookFunctionalId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy (onError = {
                    if(view.isActive()) {
                        view.showError(R.string.recipes_notebook_deletion_failed)
                    }
                }, onComplete = {
                    if(view.isActive()) {
                        // A successful deletion closes the screen. A failure keeps it open with an
                        // error message.
                        view.finish()
                    }
                })
                .ignoreDisposable()
    }

    override fun deleteRecipes(resources: Resources, recipesIds: Set<String>) {
        // The event is sent with the requested ids before the server answers, so failed deletions
        // are tracked too.
        AnalyticsUtils.sendDeleteRecipeFromNotebookEvent(recipesIds, notebookFunctionalId)
        notebookApi.deleteRecipesFromNotebook(notebookFunctionalId, recipesIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy (onError = {
                    if (view.isActive()) {
                        // The plural form is chosen from the size of the set as requested, not
                        // from how many deletions actually succeeded.
                        val message = resources.getQuantityString(R.plurals.recipes_notebook_recipes_deletion_failed, recipesIds.size)
                        view.showError(message)
                    }
                }, onComplete = {
                    if (view.isActive()) {
                        // Multi-selection ends before the success message. For example, 3 ids give
                        // the plural form for 3. The following reloadRecipes sits outside the
                        // isActive check, so the list reloads from page 0 even when the view is
                        // inactive.
                        view.finishMultiSelectionToDelete()

                        val message = resources.getQuantityString(R.plurals.recipes_notebook_recipes_deletion_succeed, recipesIds.size)
                        view.showSucceed(message)
                    }
                    reloadRecipes()
                })
                .ignoreDisposable()
    }

    override fun editMenuButtonClicked() {
        if(view.isActive()) {
            // Passing this as the listener is what sends the sheet's choices back to
            // onActionClick.
            view.showBottomSheetDialogFragment(this)
        }
    }

    override fun reloadRecipes() {
        loadRecipes(0) // load first page
    }

    // ---------- OnNotebookDetailBottomSheetActionListener implementation ---------- //

    override fun onActionClick(actionViewType: NotebookDetailBottomSheetFragment.ActionViewType) {
        // The when covers three action types. Notebook deletion calls deleteNotebook directly,
        // with no confirmation step in this presenter.
        when (actionViewType) {
            NotebookDetailBottomSheetFragment.ActionViewType.NOTEBOOK_RENAMING -> notebookRenamingClick()
            NotebookDetailBottomSheetFragment.ActionViewType.RECIPES_DELETION -> recipesDeletionClick()
            NotebookDetailBottomSheetFragment.ActionViewType.NOTEBOOK_DELETION -> deleteNotebook()
        }
    }

    // ---------- Privates ---------- //

    private fun recipesDeletionClick() {
        if (!view.isActive()) return
        // Selection mode opens with the counter reset to 0, because no recipe is selected yet.
        view.showMultiSelectionToDelete()
        view.showSelectedRecipesNumber(0)
    }

    private fun notebookRenamingClick() {
        if (!view.isActive()) return
        // The dialog gets the notebook id. Both callbacks recheck isActive because they may fire
        // after the view has gone. Success updates the shown name and failure shows an error.
        view.showRenamingDialog(notebookFunctionalId, object: NotebookNameDialogHelper.OnNotebookNameCallback {
            override fun onNotebookNameSuccess(newNotebookName: String) {
                if (view.isActive()) view.setNotebookName(newNotebookName)
            }

            override fun onNotebookNameFailure() {
                if (view.isActive()) view.showError(R.string.recipes_notebook_renaming_failed)
            }
        })
    }
}
