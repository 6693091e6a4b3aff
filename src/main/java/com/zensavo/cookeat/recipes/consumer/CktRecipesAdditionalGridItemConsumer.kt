/*
 * Lets extra grid items be counted, checked for by type string, inserted at an index with optional
 * scrolling, or removed by position.
 */
package com.zensavo.cookeat.recipes.consumer

import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

interface CktRecipesAdditionalGridItemConsumer {

    fun getItemsCount(): Int

    fun hasAtLeastOneInstanceOfItemType(type: String): Boolean

    fun addItemToRecyclerView(item: AbsAdapterModel, index: Int, doesScrollWhenInserted: Boolean)

    fun removeItemToRecyclerView(position: Int)
}
