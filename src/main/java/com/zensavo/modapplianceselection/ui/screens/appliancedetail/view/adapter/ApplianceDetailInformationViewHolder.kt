/*
 * Fills one recycled row. It sets the title, and shows the arrow and a ripple foreground only for
 * MANUAL rows. It picks a background shape from the row's place in the list, then sets or clears
 * the click listener. Because holders are reused, bind sets arrow visibility, background and
 * listener on every call, so no row keeps these from an earlier one.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.adapter

import android.os.Build
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R

class ApplianceDetailInformationViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val title: AppCompatTextView = itemView.findViewById(R.id.title)
    private val arrow: AppCompatImageView = itemView.findViewById(R.id.arrow)

    fun bind(adapterData: ApplianceDetailInformationAdapterData, isFirstItem: Boolean = false, isLastItem: Boolean = false) {
        title.text = adapterData.title

        when (adapterData.type) {
            ApplianceDetailInformationAdapter.Type.MANUAL -> {
                arrow.visibility = View.VISIBLE
                // Setting a foreground on a plain View needs API 23 (M). On older devices MANUAL
                // rows show the arrow but no ripple.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val outValue = TypedValue()
                    // Resolves the theme attribute to a drawable resource id; the true flag
                    // follows references to the final value.
                    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    itemView.foreground = itemView.context.getDrawable(outValue.resourceId)
                }
            }
            else -> { arrow.visibility = View.GONE }
        }

        itemView.setBackgroundResource(
                when {
                    // A lone row gets fully rounded corners, the top and bottom rows get one
                    // rounded side, and middle rows get none.
                    isFirstItem && isLastItem -> R.drawable.shape_rectangle_corner_radius_full
                    isFirstItem -> R.drawable.shape_rectangle_corner_radius_top
                    isLastItem -> R.drawable.shape_rectangle_corner_radius_bottom
                    else -> R.drawable.shape_rectangle_corner_radius_none
                })

        // A null listener clears whatever listener a recycled holder already had, so a row without
        // one does not respond to clicks.
        adapterData.onClickListener?.let {
            itemView.setOnClickListener(it)
        } ?: run {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
    }
}
