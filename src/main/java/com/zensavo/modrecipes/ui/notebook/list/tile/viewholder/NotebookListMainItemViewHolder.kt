/*
 * Fills a notebook tile with its title, a recipe-count badge, up to three preview images and an
 * overlay for a recipe already in the notebook. bind hands click and accessibility setup to the
 * base holder, then updates views only for a MainItem. Other item types leave whatever the
 * previous bind showed. recycle cancels any pending loads on the three image views.
 */
package com.zensavo.modrecipes.ui.notebook.list.tile.viewholder

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Fit
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem.MainItem
import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter
import android.view.View

class NotebookListMainItemViewHolder(container: View) : NotebookListDefaultViewHolder(container, R.string.recipes_notebook_tile_click_action_accessibility) {

    private val tvTitle: TextView = container.findViewById(R.id.tv_notebook_title)
    private val tVRecipesCount: TextView = container.findViewById(R.id.tv_notebook_recipes_count)
    private val bigImageView: ImageView = container.findViewById(R.id.iv_notebook_big)
    private val firstSmallImageView: ImageView = container.findViewById(R.id.iv_notebook_small_first)
    private val secondSmallImageView: ImageView = container.findViewById(R.id.iv_notebook_small_second)
    private val clRecipeInNotebook: ConstraintLayout = container.findViewById(R.id.cl_recipe_in_notebook_overlay)
    private val ivRecipeInNotebookBorderOverlayOpacityBorder: ImageView = container.findViewById(R.id.iv_recipe_in_notebook_overlay_opacity_border)
    private val ivBookmark: ImageView = container.findViewById(R.id.iv_recipe_in_notebook_bookmark)


    override fun bind(item:NotebookListItem, onItemClickListener: NotebookListAdapter.OnItemClickListener?) {
        super.bind(item, onItemClickListener)
        // Any other item type skips every view update below.
        if (item is MainItem) {
            val context = itemView.context
            tvTitle.text = item.title
            setRecipesCount(context, item)
            loadImages(context, item)
            manageInNotebookOverlay(context, item)
        }

    }

    override fun recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(bigImageView)
        GSImageLoaderManager.getInstance().cancelLoad(firstSmallImageView)
        GSImageLoaderManager.getInstance().cancelLoad(secondSmallImageView)
    }

    private fun setRecipesCount(context: Context, item: MainItem) {
        val recipesCount = item.recipesCount
        // A count of zero or less hides the badge. Text, description and background are only set
        // when the count is positive.
        tVRecipesCount.visibility = if (recipesCount > 0) View.VISIBLE else View.GONE

        if (recipesCount > 0) {
            tVRecipesCount.text = recipesCount.toString()
            // The plural form is picked from recipesCount.
            tVRecipesCount.contentDescription = context.resources.getQuantityString(R.plurals.recipes_notebook_tile_recipes_count_accessibility, recipesCount)
            tVRecipesCount.background = CharteUtils.getTintedDrawable(context, R.drawable.background_circle, R.attr.gs_accent_color_main)
        }
    }

    private fun loadImages(context: Context, item: MainItem) {
        val imageUrls = item.imageUrls
        val recipesCount = item.recipesCount
        // Index 0 goes to the big image and indices 1 and 2 go to the two small images. Each slot
        // is shown or cleared on its own.
        loadImage(context, bigImageView, 0, imageUrls, recipesCount)
        loadImage(context, firstSmallImageView, 1, imageUrls, recipesCount)
        loadImage(context, secondSmallImageView, 2, imageUrls, recipesCount)
    }

    private fun loadImage(context: Context, imageView: ImageView, position: Int, imageUrls: List<String>, recipesCount: Int) {
        // Both the URL list and the recipe count limit which slots load. With 5 URLs and a count
        // of 2, slots 0 and 1 load and slot 2 is cleared. With a count of 0, all three slots are
        // cleared.
        if (imageUrls.size > position && position < recipesCount) {
            val height = context.resources.getDimensionPixelSize(R.dimen.notebook_cardview_image_height)

            // The image height dimension is already in pixels and is passed as is.
            GSImageLoaderManager.getInstance().loadImageWithFit(context, imageView, imageUrls[position], Fit.FILL, null, height)
        } else {
            // Clearing here stops a reused view from still showing the image from an earlier bind.
            imageView.setImageDrawable(null)
        }
    }

    private fun manageInNotebookOverlay(context: Context, item: MainItem) {
        // The tinted drawables are built only when the overlay is visible. Otherwise the whole
        // overlay is simply hidden.
        if (item.isRecipeInNotebook) {
            val overlayBackground = CharteUtils.getTintedDrawable(context, R.drawable.background_circle, R.attr.gs_accent_color_reverse)
            val bookmarkIcon = CharteUtils.getTintedDrawable(context, R.drawable.ic_bookmark_in_a_book, R.attr.gs_accent_color_main)

            ivBookmark.background = overlayBackground
            ivBookmark.setImageDrawable(bookmarkIcon)
            ivRecipeInNotebookBorderOverlayOpacityBorder.setImageDrawable(CharteUtils.getTintedDrawable(context,
                R.drawable.bottom_sheet_item_selected_overlay, R.attr.gs_accent_color_main))
            // Visibility is set in both branches, so a reused holder never keeps the previous
            // item's overlay state.
            clRecipeInNotebook.visibility = View.VISIBLE
        } else {
            clRecipeInNotebook.visibility = View.GONE
        }
    }
}
