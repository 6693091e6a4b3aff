/*
 * Reports the result of adding a recipe to a notebook by showing a snackbar message on the given
 * view.
 */
package com.zensavo.modrecipes.ui.notebook.service

import android.view.View

import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback
import com.zensavo.moduser.ui.WidgetUtils

open class DefaultOnAddRecipeInNotebookCallback(private val view: View) : OnAddRecipeInNotebookCallback {

    override fun onSuccess() {
        WidgetUtils.createSnackbar(
            view,
            R.string.recipes_notebook_add_recipe_succeed,
            0
        ).show()
    }

    /**
     * The throwable is not used, so every failure shows the same message.
     */
    override fun onFailure(t: Throwable) {
        WidgetUtils.createSnackbar(
            view,
            R.string.recipes_notebook_add_recipe_failed,
            0
        ).show()
    }
}
