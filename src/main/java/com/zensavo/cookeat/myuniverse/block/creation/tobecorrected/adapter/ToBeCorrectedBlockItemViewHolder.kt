/*
 * Binds one row. For EDIT_RECIPE items it looks up the title and background views and writes the
 * recipe title. When the recipe's cover media is valid, it also loads that media's thumbnail at
 * quarter resolution. CREATE_RECIPE items get only the click handler. The looked-up image view is
 * kept in a field, so recycle cancels a pending load on that same view.
 */
package com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.core.MediaInformations
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

class ToBeCorrectedBlockItemViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
    private var tvRecipeName: AppCompatTextView? = null
    private var ivRecipeBackgroundImage: AppCompatImageView? = null

    fun bind(item: ToBeCorrectedBlockItemBean, onItemClickListener: OnAdapterItemClick?) {
        if (item.type == ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE.name) {
            bindEditRecipeItem(item.recipe)
        }

        // With a null listener, this bind sets no click handler, so one set on this view by an
        // earlier bind stays in place.
        onItemClickListener?.let { listener ->
            itemView.setOnClickListener { listener.onItemClick(itemView.context, item as AbsAdapterModel) }
        }
    }

    private fun bindEditRecipeItem(recipe: RecipesRecipe?) {
        // A null recipe skips every lookup, so both view fields keep whatever an earlier bind
        // stored, possibly null.
        recipe?.let {
            tvRecipeName = view.findViewById(R.id.tv_item_title)
            setRecipeName(recipe.title)

            ivRecipeBackgroundImage = view.findViewById(R.id.iv_item_background)
            val coverMediaInformations = MediaInformations.getCoverMediaInformations(recipe.resourceMedias)
            if (coverMediaInformations.isValid) {
                var imageUrl = coverMediaInformations.mediaThumbnailUri
                // Turn the thumbnail URL into a template whose size the image loader fills in
                imageUrl = imageUrl.replace("thumb", "{size}", false)
                loadImage(imageUrl)
            }
        }
    }

    fun recycle() {
        cancelImageLoading()
    }

    fun loadImage(imageUrl: String) {
        ivRecipeBackgroundImage?.let {
            GSImageLoaderManager.getInstance().loadImage(itemView.context, it, imageUrl, Resolution.ResolutionType.QUARTER)
        }
    }

    private fun cancelImageLoading() {
        ivRecipeBackgroundImage?.let {
            GSImageLoaderManager.getInstance().cancelLoad(it)
        }
    }

    /**
     * The defaults leave the line count unbounded, from zero up to Int.MAX_VALUE lines.
     */
    private fun setRecipeName(name: String, minLines: Int = 0, maxLines: Int = Int.MAX_VALUE) {
        tvRecipeName?.let {
            it.text = name
            it.minLines = minLines
            it.maxLines = maxLines
        }
    }
}
