/*
 * Success callback, and a failure callback that receives the error.
 */
package com.zensavo.modrecipes.ui.notebook

interface OnAddRecipeInNotebookCallback {

    fun onSuccess()

    fun onFailure(t: Throwable)
}
