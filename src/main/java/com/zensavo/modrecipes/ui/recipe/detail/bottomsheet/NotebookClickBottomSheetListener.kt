package com.zensavo.modrecipes.ui.recipe.detail.bottomsheet

import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback

/**
 * Implemented by the fragment that hosts the notebook bottom sheet, which casts its parent to this
 * type.
 */
public interface NotebookClickBottomSheetListener {
    /**
     * Called when we need to dismiss the bottomSheet
     */
    fun dismissBottomSheet()

    /**
     * Called when a notebook was updated/created successfully
     */
    fun onNotebookNameSuccess()

    /**
     * Called when the update/creation of notebook failed
     */
    fun onNotebookNameFailure()

    /**
     * Returns the callback notified when adding a recipe to a notebook is finished
     */
    fun onAddRecipeToNotebook(): OnAddRecipeInNotebookCallback

    /**
     * Returns the callback notified when deleting a recipe from a notebook is finished
     */
    fun onDeleteRecipeFromNotebook(): OnDeleteRecipeInNotebookCallback
}
