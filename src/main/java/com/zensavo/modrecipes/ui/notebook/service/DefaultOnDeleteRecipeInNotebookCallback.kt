/*
 * Reports the result of deleting a recipe from a notebook by showing a snackbar message on the
 * given view. The class is open, so it can be subclassed.
 */
package com.zensavo.modrecipes.ui.notebook.service

import android.view.View

import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback
import com.zensavo.moduser.ui.WidgetUtils

open class DefaultOnDeleteRecipeInNotebookCallback(private val view: View) : OnDeleteRecipeInNotebookCallback {

    override fun onSuccess() {
        WidgetUtils.createSnackbar(
            view,
            R.string.recipes_notebook_recipe_deletion_succeed,
            0
        ).show()
    }

    /**
     * Any failure gives the same message, and the throwable is not used.
     */
    override fun onFailure(t: Throwable) {
        WidgetUtils.createSnackbar(
            view,
            R.string.recipes_notebook_recipe_deletion_failed,
            0
        ).show()
    }
}
