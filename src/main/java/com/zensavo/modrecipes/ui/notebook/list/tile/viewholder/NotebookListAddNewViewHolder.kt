/*
 * Draws the tile for adding a new notebook. Binding first runs the base holder's click and
 * accessibility setup, then shows a tinted add icon over a dashed background. Every bind also
 * stretches that background to full width and to a fixed pixel height taken from two card
 * dimensions.
 */
package com.zensavo.modrecipes.ui.notebook.list.tile.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter
import kotlin.math.roundToInt

class NotebookListAddNewViewHolder (container: View) : NotebookListDefaultViewHolder(container, R.string.recipes_notebook_creationtile_click_action_accessibility) {

    private val tVAdd: ImageView = container.findViewById(R.id.iv_notebook_add)
    private val viewDashedBackground: View = container.findViewById(R.id.v_notebook_dashed_background)

    override fun bind(item:NotebookListItem, onItemClickListener: NotebookListAdapter.OnItemClickListener?) {
        // Runs first so the click listener and the accessibility delegate are attached before this
        // tile's views are styled.
        super.bind(item, onItemClickListener)

        val context = itemView.context
        tVAdd.setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_add, R.attr.gs_accent_color_main))
        viewDashedBackground.setBackgroundResource(R.drawable.bg_notebook_add_cell)
        resizeViewHeight(context)
    }

    private fun resizeViewHeight(context: Context) {
        val resources = context.resources
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // Both dimensions are already whole pixels, so the rounding only turns the float sum back
        // into an Int: 120 and 48 give 168.
        val height = (resources.getDimensionPixelSize(R.dimen.notebook_cardview_image_height).toFloat() + resources.getDimensionPixelSize(R.dimen.notebook_cardview_title_min_height)).roundToInt()

        // Edits the params the view already has from its layout, and assigns them back so the new
        // size is applied.
        val layoutParams = viewDashedBackground.layoutParams
        layoutParams.height = height
        layoutParams.width = width
        viewDashedBackground.layoutParams = layoutParams
    }
}
