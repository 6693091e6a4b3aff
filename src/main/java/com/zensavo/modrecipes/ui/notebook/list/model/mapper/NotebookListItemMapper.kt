/*
 * Converts API Notebook models into MainItem rows for the notebook list, copying display fields
 * and deriving the default-type flag; the add-new row is never produced here.
 */
package com.zensavo.modrecipes.ui.notebook.list.model.mapper

import com.zensavo.modrecipes.api.notebook.model.sharedmodel.Notebook
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem

fun Notebook.toItemView(): NotebookListItem {
    return NotebookListItem.MainItem(
        functionalId = identifier.functionalId,
        title = name,
        imageUrls = getUrlsFromResourcesMedias(),
        recipesCount = numberOfRecipesByDomainMarket,
        isRecipeInNotebook = hasRequestedRecipe,
        isDefaultType = isType(Notebook.TYPE.DEFAULT)
    )
}

/**
 * Keeps input order and maps each notebook once, so an empty list yields an empty list.
 */
fun List<Notebook>.toItemViews(): List<NotebookListItem> = map { it.toItemView() }
