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

                    // Equality covers only the id, title and count, so a change to images,
                    // notebook membership or default type alone counts as equal.
                    return functionalId == other.functionalId &&
                    title == other.title &&
                    recipesCount == other.recipesCount
                }
            }
        }

        /**
         * Hash uses only the id, which equal items always share, keeping hashing consistent with
         * equals.
         */
        override fun hashCode(): Int = functionalId.hashCode()
    }
}
