/*
 * Binds one appliance to a card: its name, a background taken from a theme attribute chosen by
 * selection state, its image, and, for the selected card only, its chosen capacity. Clicking a
 * card that has capacities asks the listener to show a capacity dialog; clicking any other card
 * asks the listener to select it.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter

import android.content.res.TypedArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.utils.ApplianceUtils
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager

class ApplianceSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val applianceName: TextView
    private val applianceCapacity: TextView
    private val applianceImage: ImageView
    private val cardView: CardView


    init {
        applianceName = itemView.findViewById(R.id.tv_appliance_name)
        applianceCapacity = itemView.findViewById(R.id.tv_appliance_capacity)
        applianceImage = itemView.findViewById(R.id.productImage)
        cardView = itemView.findViewById(R.id.cv_container)
    }

    fun bind(element: ApplianceSelectionAdapter.ApplianceSelectionAdapterData, isSelectedElement: Boolean, applianceAdapterListener: ApplianceSelectionAdapter.ApplianceSelectionAdapterListener?) {
        // Set display name
        applianceName.setText(element.applianceName)

        // Manage capacity
        applianceCapacity.setVisibility(View.GONE)
        val context = itemView.getContext()
        val styledAttributes: TypedArray
        // The capacity line is shown only for the selected card with a selectedCapacity; every
        // other card stays hidden from the line above, which also clears what a recycled row last
        // showed.
        if (isSelectedElement) {
            styledAttributes = itemView.getContext().getTheme().obtainStyledAttributes(intArrayOf(R.attr.gs_shape_card_item_selected))
            if (element.selectedCapacity != null) {
                // Copied to a local val because a mutable property cannot be smart-cast after the
                // null check.
                val selectedCapacity = element.selectedCapacity
                if (selectedCapacity != null) {
                    val selectedCapacityValue = selectedCapacity.quantity
                    applianceCapacity.text = context.getString(R.string.applianceselection_product_capacity_selected, ApplianceUtils.getLiterFromLanguageAndMarket(context, selectedCapacityValue))
                    applianceCapacity.setVisibility(View.VISIBLE)
                }
            }
        } else {
            styledAttributes = context.getTheme().obtainStyledAttributes(intArrayOf(R.attr.gs_shape_card_item_normal))
        }
        // Reads the drawable resource the theme maps to the requested attribute; 0 comes back when
        // the attribute is unset.
        val drawableResource = styledAttributes.getResourceId(0, 0)
        val drawable = ContextCompat.getDrawable(context, drawableResource)
        cardView.setBackground(drawable)
        // The TypedArray is recycled once read so the theme can reuse it.
        styledAttributes.recycle()

        val imageSize = applianceImage.getResources().getDimension(R.dimen.selection_appliance_imageview_size)
        GSImageLoaderManager.getInstance().loadImageWithSize(applianceImage.getContext(), applianceImage, element.applianceImageUrl, ImageLoaderUtils.dpToPx(imageSize), ImageLoaderUtils.dpToPx(imageSize))

        // The listener is replaced on every bind so it captures the current element, not one from
        // an earlier use of this recycled row.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!element.availableCapacities.isEmpty()) {
                    val capacityValuesList = ApplianceUtils.getCapacitiesValuesListFromCapacities(element.availableCapacities)
                    if (applianceAdapterListener != null) {
                        // getAdapterPosition is read at click time, so it reflects the row's
                        // current place in the list.
                        applianceAdapterListener.showCapacityDialog(capacityValuesList, getAdapterPosition(), element.selectedCapacity)
                    }
                } else {
                    applianceAdapterListener?.onItemSelected(element)
                }
            }
        })

    }
}
