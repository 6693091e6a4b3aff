/*
 * Models the two kinds of rows in the notebook list: a single add-new entry and a notebook entry
 * carrying its display data. MainItem defines value equality by hand over most fields, while its
 * hash uses only the id, so equal items always share a hash.
 */
package com.zensavo.modrecipes.ui.notebook.list.model.item

sealed class NotebookListItem {

    object AddNew : NotebookListItem()

    class MainItem(
        val functionalId: String,
        val title: String?,
        val imageUrls: List<String>,
        val recipesCount: Int,
        val isRecipeInNotebook: Boolean,
        val isDefaultType: Boolean
    ) : NotebookListItem() {

        override fun equals(other: Any?): Boolean {
            when {
                this === other -> {
                    return true
                }
                other == null || javaClass != other.javaClass -> return false
                else -> {
                    other as MainItem

                    // Equality covers the id, title, count, images and notebook membership,
                    // so a change to default type alone counts as equal.
                    return functionalId == other.functionalId &&
                    title == other.title &&
                    recipesCount == other.recipesCount &&
                    imageUrls == other.imageUrls &&
                    isRecipeInNotebook == other.isRecipeInNotebook
                }
            }
        }

        /**
         * Hashing only functionalId stays consistent with equals, because equal items always have
         * the same id; items with the same id but other differences simply collide.
         */
        override fun hashCode(): Int = functionalId.hashCode()
    }
}
