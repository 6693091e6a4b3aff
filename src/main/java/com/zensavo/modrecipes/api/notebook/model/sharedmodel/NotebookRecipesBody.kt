/*
 * Pairs a NotebookRecipesPage value with the list of RecipesSearchRecipe items it carries.
 */
package com.zensavo.modrecipes.api.notebook.model.sharedmodel

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe

data class NotebookRecipesBody(
        var page: NotebookRecipesPage,
        var content: List<RecipesSearchRecipe>
)
