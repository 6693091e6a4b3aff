/*
 * Fills one domain row with its name, the list of appliance names and a square image loaded at a
 * fixed size. The click handler is set again on every bind, so a recycled view reports the element
 * it currently shows.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager

class AvailableAppliancesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are looked up once per holder and reused across binds.
     */
    private val applianceImage = itemView.findViewById<AppCompatImageView>(R.id.iv_appliance_group)
    private val applianceGroupTitle = itemView.findViewById<AppCompatTextView>(R.id.tv_appliance_group_title)
    private val applianceList = itemView.findViewById<AppCompatTextView>(R.id.tv_appliances_name_list)

    /**
     * A recycled holder has its old image cleared when the new element has no URL.
     */
    fun bind(element: AvailableAppliancesAdapter.AppliancesDomainAdapterData,
             listener: AvailableAppliancesAdapter.OnApplianceGroupClickListener?) {

        applianceGroupTitle.setText(element.domainName)
        element.defaultApplianceImageUrl?.let {
            // One dimension serves as both width and height, so the image is requested square.
            val widthHeightDimension = applianceImage.resources.getDimension(R.dimen.selection_appliance_imageview_size)
            GSImageLoaderManager.getInstance().loadImageWithSize(applianceImage.context, applianceImage, it, ImageLoaderUtils.dpToPx(widthHeightDimension), ImageLoaderUtils.dpToPx(widthHeightDimension))
        }
        if (element.defaultApplianceImageUrl == null) {
            applianceImage.setImageDrawable(null)
        }
        applianceList.setText(element.domainsListString)
        // A null listener leaves the row tappable, but the tap has no effect.
        itemView.setOnClickListener { listener?.onApplianceGroupClick(element) }
    }
}
