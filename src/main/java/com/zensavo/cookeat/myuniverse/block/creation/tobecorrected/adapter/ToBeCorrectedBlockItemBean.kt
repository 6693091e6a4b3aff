/*
 * Wraps a recipe as an adapter model whose layout id and type string both come from the TYPE enum,
 * so EDIT_RECIPE and CREATE_RECIPE rows each carry their own layout. The configure and recycle
 * hooks cast the view holder to ToBeCorrectedBlockItemViewHolder and hand binding and image-load
 * cancellation to it.
 */
package com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter

import android.view.View

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

class ToBeCorrectedBlockItemBean(type: TYPE, val recipe: RecipesRecipe?) : AbsAdapterModel(type.layoutId, false, null) {

    /**
     * The adapter and view holder compare this enum name against TYPE names to choose a row kind.
     */
    override val type: String = type.name

    override fun initViewHolder(view: View): ToBeCorrectedBlockItemViewHolder {
        return ToBeCorrectedBlockItemViewHolder(view as CardView)
    }

    override fun configureViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ToBeCorrectedBlockItemViewHolder).bind(this, clickListener)
    }

    override fun onViewHolderRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ToBeCorrectedBlockItemViewHolder).recycle()
    }

    enum class TYPE(val layoutId: Int) {
        EDIT_RECIPE(R.layout.item_creations_to_be_corrected),
        CREATE_RECIPE(R.layout.item_creations_create_ugc_recipe)
    }
}
