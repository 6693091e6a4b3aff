/*
 * Shows the published creations in a staggered grid with a count heading above it. The init block
 * sets up the list once per holder, while bind can run many times to pass in new items, update the
 * count text and replace the click listener. A tap looks up the recipe at that position in the
 * adapter and asks the listener to open its detail page with the grouping, variant and domain ids.
 */
package com.zensavo.cookeat.myuniverse.block.creation.published

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.creation.published.adapter.CreationsBlockItemAdapter
import com.zensavo.cookeat.myuniverse.block.creation.published.adapter.CreationsBlockItemBean
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.cookeat.utils.HorizontalSpaceItemDecorator
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipeDetailPath
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.StaggeredGridLayoutManagerWrapper

class PublishedBlockViewHolder(
    itemView: View,
    private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
) : BlockViewHolder(itemView) {

    private val context: Context = itemView.context
    private val tvCreationsNumber = itemView.findViewById<TextView>(R.id.tv_creations_number)
    private val rvCreations = itemView.findViewById<FamiliarRecyclerView>(R.id.rv_creations_list)
    /**
     * One adapter per holder, and bind passes new items to it rather than making a new adapter.
     */
    private val blockItemAdapter = CreationsBlockItemAdapter(showNotebookBottomSheetListener)

    init {
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        val columnCount = rvCreations.context.resources.getInteger(R.integer.recipes_published_creations_recyclerview_column_count)
        rvCreations.layoutManager = StaggeredGridLayoutManagerWrapper(
            columnCount,
            StaggeredGridLayoutManager.VERTICAL
        )

        rvCreations.setHasFixedSize(true)
        rvCreations.addItemDecoration(HorizontalSpaceItemDecorator())
        rvCreations.adapter = blockItemAdapter
    }

    fun bind(items: List<CreationsBlockItemBean>, onGoToActivityListener: OnGoToActivityListener) {
        blockItemAdapter.setItems(items)

        // Only a count of exactly 1 uses the singular string; 0 and every other count take the
        // plural, so 0 items shows the plural text with 0.
        tvCreationsNumber.text = with(items.size) {
            val pluralOrSingularTextRes =
                if (this == 1) R.string.recipes_mycreations_published_recipes_singular
                else R.string.recipes_mycreations_published_recipes_plural
            context.getString(pluralOrSingularTextRes, this)
        }

        // Each bind sets a new listener, so taps use the latest onGoToActivityListener. getOrNull
        // turns a position outside the adapter's items into a no-op rather than a crash.
        rvCreations.setOnItemClickListener { _, _, position ->
            val clickedRecipe = blockItemAdapter.items.getOrNull(position)?.recipe ?: return@setOnItemClickListener
            onGoToActivityListener.onGoToActivityRequested(
                RecipeDetailPath.TAG,
                NavigationParameter("topRecipeId", clickedRecipe.groupingId.functionalId),
                NavigationParameter("variantId", clickedRecipe.fid.functionalId),
                NavigationParameter("EXTRA_DOMAIN", clickedRecipe.domain.key)
            )
        }
    }
}
