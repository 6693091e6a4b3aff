/*
 * The notebook detail screen's view and presenter contract, built on the general recipe list
 * contract. The view shows results, messages and dialogs, and the presenter handles the edit menu,
 * deleting recipes or the notebook, and reloading.
 */
package com.zensavo.modrecipes.ui.notebook.detail

import android.content.res.Resources
import com.zensavo.modrecipes.ui.notebook.detail.actions.NotebookDetailBottomSheetFragment
import com.zensavo.modrecipes.ui.notebook.name.NotebookNameDialogHelper
import com.zensavo.modrecipes.ui.recipes.RecipesContract

interface NotebookDetailContract {

    interface View : RecipesContract.View<Presenter> {
        fun setNotebookName(newNotebookName: String)
        fun showError(errorMessage: String)
        fun finish()
        /**
         * Takes a resource id instead of a ready message, so the view resolves the text.
         */
        fun showError(errorMessageId: Int)
        fun showSucceed(succeedMessage: String)
        fun showMultiSelectionToDelete()
        fun showSelectedRecipesNumber(selectedRecipesCount: Int)
        fun finishMultiSelectionToDelete()
        /**
         * The listener receives the action the user picks from the bottom sheet.
         */
        fun showBottomSheetDialogFragment(onNotebookDetailBottomSheetActionListener: NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener)
        fun showRenamingDialog(notebookId: String, callback: NotebookNameDialogHelper.OnNotebookNameCallback)
    }

    interface Presenter : RecipesContract.Presenter {

        fun editMenuButtonClicked()
        /**
         * The ids arrive as a set, so a recipe selected more than once is sent only once;
         * Resources is passed for building the result messages.
         */
        fun deleteRecipes(resources: Resources, recipesIds: Set<String>)
        fun deleteNotebook()

        fun reloadRecipes()
    }

}
