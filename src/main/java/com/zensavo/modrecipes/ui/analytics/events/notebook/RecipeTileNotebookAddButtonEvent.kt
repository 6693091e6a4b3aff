/*
 * Builds a BUTTON_TOUCHED_INSIDE event whose action parameter is always
 * recipe_tile_notebook_recipe_add; it extends GSEventImpl directly rather than the shared
 * button-touch base class.
 */
package com.zensavo.modrecipes.ui.analytics.events.notebook

import com.zensavo.modeventcollector.events.GSEventImpl

private const val INSPIRATION_SUGGESTION_ACTION = "action"
private const val PARAM_VALUE = "recipe_tile_notebook_recipe_add"

class RecipeTileNotebookAddButtonEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
    init {
        parameters.put(INSPIRATION_SUGGESTION_ACTION, PARAM_VALUE)
    }
}
