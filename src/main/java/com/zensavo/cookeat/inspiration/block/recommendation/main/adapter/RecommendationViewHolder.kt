/*
 * Shows a horizontally scrolling row of recommendation tiles under a header whose wording, icon
 * and click behaviour depend on the recommendation state. The holder owns one items adapter
 * created at construction with the UGC and appliance-logo flags. Each bind pushes new items and
 * listeners into that adapter, sizes the list, reattaches the adapter and then picks one of three
 * title variants. Every title is built from two string resources: the second is wrapped in bold
 * tags, inserted into the first with String.format, and the result is parsed as HTML.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationRedirectionToDetailClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.cookeat.utils.HorizontalSpaceItemDecorator
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

class RecommendationViewHolder(itemView: View,
                               isUgcEnabled: Boolean,
                               showApplianceLogo: Boolean) : BlockViewHolder(itemView) {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_block_recommendation)
    private val itRedirectionToRecommendationTitle = itemView.findViewById<TextView>(R.id.tv_block_recommendation_title)
    private val ivRedirectionToRecommendationIcon = itemView.findViewById<ImageView>(R.id.iv_block_recommendation_icon)

    /**
     * Created once per holder and reused across binds, so the two flags stay fixed for the
     * holder's lifetime.
     */
    private val itemAdapter = RecommendationBlockItemsAdapter(isUgcEnabled, showApplianceLogo)

    /**
     * Layout manager and spacing decoration are set once here, so repeated binds do not stack
     * extra decorations.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(HorizontalSpaceItemDecorator())
    }

    internal fun bind(recommendation: List<RecommendationItem>,
             tileWidth: Int,
             isCentered: Boolean,
             canLoadRecommendation: Boolean,
             isFallback: Boolean,
             isTablet: Boolean,
             recommendationItemClickedListener: RecommendationItemClickedListener,
             recommendationRedirectionToDetailClickListener: RecommendationRedirectionToDetailClickListener? = null,
             showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
    ) {
        // Items are handed over before the adapter is attached below.
        itemAdapter.setItems(recommendation, tileWidth, recommendationItemClickedListener, recommendationRedirectionToDetailClickListener, showNotebookBottomSheetListener)

        // When centered, the list shrinks to the width of its tiles; otherwise it spans the full
        // parent width.
        recyclerView.layoutParams.width = if (isCentered) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        recyclerView.adapter = itemAdapter
        // For example, canLoadRecommendation=true with isFallback=false gives the mixed title,
        // true with true gives the fallback title, and canLoadRecommendation=false gives the
        // suggestion title whatever isFallback is.
        when {
            canLoadRecommendation && !isFallback -> {
                displayMixedRecoTitle(recommendationRedirectionToDetailClickListener)
            }
            canLoadRecommendation && isFallback -> {
                displayFallbackRecoTitle()
            }
            else -> {
                displaySuggestionTitle(isTablet, isCentered)
            }
        }
    }

    private fun displaySuggestionTitle(isTablet: Boolean, isCentered: Boolean) {
        ivRedirectionToRecommendationIcon.visibility = View.GONE
        // The first-part resource acts as the format pattern and receives the bolded second part
        // as its argument.
        itRedirectionToRecommendationTitle.text = html(String.format(itemView.context.getString(R.string.common_inspiration_first_part_daily_suggestion_title), bold(itemView.context.getString(R.string.common_inspiration_second_part_daily_suggestion_title))))

        // On a centered tablet layout the title is re-anchored to both edges of the list, its
        // end-to-start constraint is cleared and its side margins are zeroed, so it sits centered
        // over the list.
        if (isTablet && isCentered) {
            val lp = itRedirectionToRecommendationTitle.layoutParams as ConstraintLayout.LayoutParams
            lp.endToEnd = recyclerView.id
            lp.startToStart = recyclerView.id
            lp.endToStart = ConstraintLayout.LayoutParams.UNSET
            itRedirectionToRecommendationTitle.layoutParams = lp

            // The same params object as above, cast to MarginLayoutParams, which
            // ConstraintLayout.LayoutParams extends.
            val layoutParams = itRedirectionToRecommendationTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            itRedirectionToRecommendationTitle.layoutParams = layoutParams
            itRedirectionToRecommendationTitle.requestLayout()
        }
    }

    /**
     * Only this variant shows the icon; both the icon and the title report true, and a null
     * listener makes those taps no-ops.
     */
    private fun displayMixedRecoTitle(clickListener: RecommendationRedirectionToDetailClickListener?) {
        ivRedirectionToRecommendationIcon.visibility = View.VISIBLE
        ivRedirectionToRecommendationIcon.setOnClickListener { clickListener?.onClicked(true) }
        itRedirectionToRecommendationTitle.setOnClickListener { clickListener?.onClicked(true) }
        itRedirectionToRecommendationTitle.text = html(String.format(itemView.context.getString(R.string.common_inspiration_first_part_recommendation_title), bold(itemView.context.getString(R.string.common_inspiration_second_part_recommendation_title))))
    }

    private fun displayFallbackRecoTitle() {
        ivRedirectionToRecommendationIcon.visibility = View.GONE
        itRedirectionToRecommendationTitle.text = html(String.format(itemView.context.getString(R.string.common_inspiration_first_part_trends_recipes_title), bold(itemView.context.getString(R.string.common_inspiration_second_part_trends_recipes_title))))
    }

    /**
     * The text is inserted as is, so any markup it already contains is parsed along with the tag.
     */
    private fun bold(text: String) = "<b>$text</b>"
    /**
     * Returns a Spanned, so the bold tag renders as bold text in the TextView.
     */
    private fun html(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
}
