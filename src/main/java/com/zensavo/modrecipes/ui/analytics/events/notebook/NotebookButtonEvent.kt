/*
 * Records recipe book create, rename or delete touches; the chosen constant's value string becomes
 * the action parameter of the shared button-touch base event.
 */
package com.zensavo.modrecipes.ui.analytics.events.notebook

import com.zensavo.modrecipes.ui.analytics.events.RecipesUiButtonTouchInsideEvent

class NotebookButtonEvent(action: NotebookActions)
    : RecipesUiButtonTouchInsideEvent(action.value) {

    enum class NotebookActions constructor(val value: String) {
        CREATE("recipe_book_creation"),
        RENAME("recipe_book_modification"),
        DELETE("recipe_book_deletion"),
    }
}
