/*
 * Turns a list of RecommendationItem subtypes into tiles built from five layouts: gallery recipe,
 * suggestion recipe, action, detail redirection, and an info tile. getItemViewType maps each
 * item's class to an integer type, and onCreateViewHolder inflates the layout and holder for that
 * type. onBindViewHolder derives the type again to cast the item and call the matching bind.
 * setItems supplies the items, the tile width and the listeners together and refreshes the whole
 * list. Until then the item list is empty, so nothing is created or bound.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationRedirectionToDetailClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.utils.extensions.setWidth
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

import timber.log.Timber

/**
 * TYPE_DEFAULT and TYPE_OPTIN both fall to the else branch of onCreateViewHolder, so an unknown
 * item gets the info layout. onBindViewHolder has no branch for TYPE_DEFAULT, so such a tile is
 * never bound.
 */
private const val TYPE_DEFAULT = -1
private const val TYPE_GALLERY_RECIPE = 0
private const val TYPE_SUGGESTION_RECIPE = 1
private const val TYPE_OPTIN = 2
private const val TYPE_ACTION = 3
private const val TYPE_RECO_DETAIL = 4

/**
 * Adapter class to display different types of items in recommendation inspiration block
 *
 * @property isUgcEnabled Is UGC feature enabled for the recipe items
 * @property showApplianceLogo Display the appliance logo or not
 */
class RecommendationBlockItemsAdapter(
        private val isUgcEnabled: Boolean,
        private val showApplianceLogo: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The items to be loaded
     */
    private var items: List<RecommendationItem> = emptyList()

    /**
     * Tile width
     */
    private var tileSize = -1

    /**
     * Recommendation item clicked listener
     */
    lateinit var recommendationItemClickedListener: RecommendationItemClickedListener

    /**
     * Set only through setItems and passed to each recipe holder's bind together with the item
     * click listener.
     */
    lateinit var showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
    /**
     * Listener redirection to detail screen
     */
    private var toDetailListener: RecommendationRedirectionToDetailClickListener? = null

    /**
     * Set the list of the recipes to be shown
     *
     * @param items list of items to be displayed
     * @param tileWidth the tile size without padding
     * @param recommendationItemClickedListener recommendationItemClickedListener to be called on tile click
     * @param toDetailListener listener for redirection to detail
     * @param showNotebookBottomSheetListener listener to show notebook bottom sheet
     */
    fun setItems(
            items: List<RecommendationItem>,
            tileWidth: Int,
            recommendationItemClickedListener: RecommendationItemClickedListener,
            toDetailListener: RecommendationRedirectionToDetailClickListener?,
            showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
    ) {
        this.items = items
        this.recommendationItemClickedListener = recommendationItemClickedListener
        this.toDetailListener = toDetailListener
        this.showNotebookBottomSheetListener = showNotebookBottomSheetListener
        tileSize = tileWidth
        // Every visible tile is rebound. The new tileWidth reaches only holders created after this
        // call, because existing holders keep the width they were given when inflated.
        notifyDataSetChanged()
    }

    /**
     * Create the view holder for the view type
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                TYPE_GALLERY_RECIPE -> {
                    val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_list_recommendation_block,
                            viewGroup,
                            false)
                    // Gallery, suggestion, action and info tiles all take the width passed to
                    // setItems. The detail tile below does not, so it keeps the width from its
                    // layout.
                    view.setWidth(tileSize)
                    RecommendationBlockItemsViewHolder(
                            view,
                            isUgcEnabled,
                            showApplianceLogo)
                }
                TYPE_SUGGESTION_RECIPE -> {
                    val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_inspiration_recipe,
                            viewGroup,
                            false)
                    view.setWidth(tileSize)
                    RecommendationBlockItemsViewHolder(
                            view,
                            isUgcEnabled,
                            showApplianceLogo)
                }
                TYPE_ACTION -> {
                    val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_list_recommendation_action,
                            viewGroup,
                            false)
                    view.setWidth(tileSize)
                    ActionItemViewHolder(view)
                }
                TYPE_RECO_DETAIL -> {
                    RecommendationToDetailViewHolder(
                            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_list_recommendation_to_detail,
                                    viewGroup,
                                    false))
                }
                else -> {
                    // Reached for TYPE_OPTIN and for TYPE_DEFAULT alike.
                    val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_list_recommendation_info,
                            viewGroup,
                            false)
                    view.setWidth(tileSize)
                    RecommendationLastOptInViewHolder(view)
                }
            }

    override fun getItemCount(): Int = items.size

    /**
     * The first matching check wins. Both gallery variants map to the same type, so the order of
     * those two checks does not change the result. For example, a SuggestionRecipeItem at position
     * 3 yields 1, which selects item_inspiration_recipe with the recipe holder.
     */
    override fun getItemViewType(position: Int): Int = when {
        items[position] is RecommendationItem.RecipeItem.MixedGalleryRecipeItem -> TYPE_GALLERY_RECIPE
        items[position] is RecommendationItem.RecipeItem.GalleryRecipeItem -> TYPE_GALLERY_RECIPE
        items[position] is RecommendationItem.RecipeItem.SuggestionRecipeItem -> TYPE_SUGGESTION_RECIPE
        items[position] is RecommendationItem.GalleryInfoItem -> TYPE_OPTIN
        items[position] is RecommendationItem.ActionItem -> TYPE_ACTION
        items[position] is RecommendationItem.GalleryToDetailItem -> TYPE_RECO_DETAIL
        else -> TYPE_DEFAULT
    }

    /**
     * Bind view with data and service
     *
     * @param holder the view holder where to bind
     * @param position the position of the item
     * @see RecyclerView.Adapter#bindViewHolder(ViewHolder, int)
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The holder type is checked before binding, so a holder that does not match the
            // item's type is left unbound. The cast is sound because only RecipeItem subtypes map
            // to these two types.
            TYPE_GALLERY_RECIPE, TYPE_SUGGESTION_RECIPE -> if (holder is RecommendationBlockItemsViewHolder) {
                holder.bind(
                        items[position] as RecommendationItem.RecipeItem, position, recommendationItemClickedListener, showNotebookBottomSheetListener)
            }

            // The opt-in tile takes no data from its item; its holder sets a fixed title.
            TYPE_OPTIN -> if (holder is RecommendationLastOptInViewHolder) {
                holder.bind()
            }

            TYPE_ACTION -> if (holder is ActionItemViewHolder) {
                holder.bind(items[position] as RecommendationItem.ActionItem, position, recommendationItemClickedListener)
            }

            // With no detail listener set, the tile is left unbound and only a warning is logged.
            TYPE_RECO_DETAIL -> if (holder is RecommendationToDetailViewHolder) {
                toDetailListener?.run {
                    holder.bind(items[position] as RecommendationItem.GalleryToDetailItem, this)
                } ?: Timber.w(
                    "RecommendationRedirectionToDetailClickListener should be initialized to show " +
                    "RecommendationToDetail tile")
            }
        }
    }

    /**
     * Recycle an associated view.
     *
     * @param holder the view holder
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only recipe holders get a recycle call; other holders are handled by the base
        // implementation alone.
        if (holder is RecommendationBlockItemsViewHolder) {
            holder.recycle()
        }
    }
}
