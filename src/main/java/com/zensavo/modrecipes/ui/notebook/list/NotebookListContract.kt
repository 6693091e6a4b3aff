package com.zensavo.modrecipes.ui.notebook.list

import com.zensavo.modrecipes.ui.core.BaseView
import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter
import com.zensavo.modrecipes.ui.notebook.name.NotebookNameDialogHelper

/**
 * Contract between the notebook list screen and its presenter.
 */
interface NotebookListContract {

    /**
     * isActive comes from BaseView. Fragment views report whether they are attached, so the
     * presenter can skip updates once the view is gone.
     */
    interface View : BaseView<Presenter> {

        /**
         * Display Loader
         */
        fun showLoading()

        /**
         * Display Error
         */
        fun showLoadingError()

        /**
         * Display the list of notebooks given in parameter
         *
         * @param notebookList List of items to display
         */
        fun showNotebooks(notebookList: List<NotebookListItem>)

        /**
         * Show Create Notebook Dialog
         *
         * @param topRecipeId     the id of the favorite recipe to be displayed at the top of the list
         */
        fun showCreationDialog(topRecipeId: String?, callback: NotebookNameDialogHelper.OnNotebookNameCallback)

        /**
         * Notebook name update success
         */
        fun onNotebookNameSuccess()

        /**
         * Notebook name update failure
         */
        fun onNotebookNameFailure()

        /**
         * Show the header
         *
         * @param headerProvider Provider for title and subtitle
         */
        fun showNotebooksHeader(headerProvider: NotebookListAdapter.NotebookListHeaderProvider)

        /**
         * Hide the existing header
         */
        fun hideNotebooksHeader()

        /**
         * Navigate to the screen of the given notebook.
         *
         * @param item item selected by the user
         */
        fun onItemClickListener(item: NotebookListItem.MainItem)
    }

    /**
     * The view is set through setView, not from the constructor, and the fragment sets it again on
     * every resume.
     */
    interface Presenter {

        /**
         * Start the presenter
         *
         * @param topRecipeId     the id of the favorite recipe to be displayed at the top of the list
         */
        fun start(topRecipeId: String? = null)

        /**
         * Restore the presenter.
         *
         * @param topRecipeId     the id of the favorite recipe to be displayed at the top of the list
         */
        fun restore(topRecipeId: String?)

        /**
         * Load every notebook created by the user
         */
        fun loadNotebooks()

        /**
         * Add a recipe to a notebook.
         *
         * @param item                          notebook item.
         * @param variantId                     The functional ID of the recipe to add.
         * @param onAddRecipeInNotebookCallback a callback.
         */
        fun addRecipeInNotebook(item: NotebookListItem.MainItem, variantId: String?, onAddRecipeInNotebookCallback: OnAddRecipeInNotebookCallback)

        /**
         * Delete a recipe from its notebook.
         *
         * @param item                             notebook item.
         * @param variantId                        The functional ID of the recipe to remove.
         * @param onDeleteRecipeInNotebookCallback a callback.
         */
        fun deleteRecipeInNotebook(item: NotebookListItem.MainItem, variantId: String?, onDeleteRecipeInNotebookCallback: OnDeleteRecipeInNotebookCallback)

        /**
         * Sets the view for this presenter.
         * @param view  Item source View
         */
        fun setView(view: View)

        /**
         * Asks the view to show the creation dialog. The presenter provides the top recipe id and
         * the name callback.
         */
        fun showCreationDialog()

        /**
         * Handle action depending on the {@link NotebookListItem} given in parameter.
         *
         * @param item item selected by the user
         */
        fun itemClicked(item: NotebookListItem)
    }
}
