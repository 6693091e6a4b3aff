/*
 * Adapter for the horizontal strip of recommendation tiles. It shows gallery recipe items as full
 * tiles and every other item as a fallback tile with a fixed title. setItems is the only way the
 * list gets filled, and it also sets the lateinit gallery id and listeners that binding reads.
 * Since the list starts empty, no row is bound before setItems runs. Each created holder gets the
 * tile width applied once, and recycled gallery holders are told to recycle.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.utils.extensions.setWidth
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

/**
 * View types: 0 is for gallery recipe items, and -1 covers every other RecommendationItem subtype.
 */
private const val TYPE_GALLERY_RECIPE = 0
private const val TYPE_DEFAULT = -1

class RecommendationDetailBlockItemsAdapter(private val fallBackTitle: Int, private val isUgcEnabled: Boolean, private val showApplianceLogo: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<RecommendationItem> = emptyList()
    private lateinit var galleryId: String
    /**
     * Stays -1 until setItems supplies the real tile width.
     */
    private var tileSize = -1

    private lateinit var recommendationItemClickedListener: RecommendationItemClickedListener
    private lateinit var showNotebookBottomSheetListener: ShowNotebookBottomSheetListener

    fun setItems(items: List<RecommendationItem>, galleryId: String, tileWidth: Int, listener: RecommendationItemClickedListener,
                 showNotebookBottomSheetListener: ShowNotebookBottomSheetListener) {
        this.items = items
        this.galleryId = galleryId
        this.recommendationItemClickedListener = listener
        this.showNotebookBottomSheetListener = showNotebookBottomSheetListener
        this.tileSize = tileWidth
        // Refreshes every row because the whole list is replaced. Width is applied only in
        // onCreateViewHolder, so a changed tileWidth reaches only holders created afterwards.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        return when (viewType) {
            TYPE_GALLERY_RECIPE -> {
                inflater.inflate(R.layout.item_list_recommendation_detail_block, viewGroup, false).apply {
                    // Sets the width at inflation, so all tiles in the strip share the width
                    // passed to setItems.
                    this.setWidth(tileSize)
                }.let { RecommendationDetailBlockItemsViewHolder(it, isUgcEnabled, showApplianceLogo) }
            }
            else ->
                inflater.inflate(R.layout.item_list_recommendation_info, viewGroup, false).apply {
                    this.setWidth(tileSize)
                }.let { RecommendationDetailFallbackViewHolder(it) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a GalleryRecipeItem yields 0 and inflates a recipe tile, while any other
        // item yields -1 and shows the fallback title instead of its own data.
        return when (items[position]) {
            is RecommendationItem.RecipeItem.GalleryRecipeItem -> TYPE_GALLERY_RECIPE
            else -> TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputes the type from the position. The holder type check makes a mismatched holder
        // skip binding instead of throwing.
        when (getItemViewType(position)) {
            TYPE_GALLERY_RECIPE -> {
                if (holder is RecommendationDetailBlockItemsViewHolder) {
                    (items[position] as RecommendationItem.RecipeItem).let {
                        holder.bind(it, galleryId, position, recommendationItemClickedListener, showNotebookBottomSheetListener)
                    }
                }
            }
            TYPE_DEFAULT -> {
                if (holder is RecommendationDetailFallbackViewHolder) {
                    // The item's content is not used here; every fallback tile shows the string
                    // resource given to the constructor.
                    holder.bind(fallBackTitle)
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only gallery tile holders have a recycle step; fallback holders are left as they are.
        if (holder is RecommendationDetailBlockItemsViewHolder) {
            holder.recycle()
        }
    }

}
