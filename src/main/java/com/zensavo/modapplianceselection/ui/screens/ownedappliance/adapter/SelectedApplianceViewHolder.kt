/*
 * Fills one owned-appliance card with its group label, a display name and a product image, and
 * sends a tap on the card to the click listener. The group label comes from a Message, either a
 * resource id or a ready string. The display name prefers the user's nickname over the catalogue
 * name and capacity.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.utils.ApplianceUtils
import com.zensavo.modcore.ui.Message
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager

class SelectedApplianceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val groupName: TextView = itemView.findViewById(R.id.groupName)
    private val productName: TextView = itemView.findViewById(R.id.productName)
    private val productImage: ImageView = itemView.findViewById(R.id.productImage)
    private val container: View = itemView.findViewById(R.id.cardviewContainer)

    fun bind(element: SelectedAppliancesAdapter.SelectedAppliancesAdapterData,
             applianceClickListener: SelectedAppliancesAdapter.OnApplianceClickListener) {

        val appliance = element.appliance
        // Only these two Message types set the label; any other type leaves the text from a
        // previous bind.
        when (val domainNameMessage = element.domainNameMessage) {
            is Message.ResourceId -> groupName.setText(domainNameMessage.resourceId)
            is Message.ResourceString -> groupName.setText(domainNameMessage.message)
        }
        updateProductName(appliance)
        // With no media URL the image is cleared, so a recycled row does not keep a previous
        // product's picture.
        if (appliance.firstMediaUrl == null) productImage.setImageDrawable(null)
        appliance.firstMediaUrl?.let {
            val widthHeightDimension = productImage.resources.getDimension(R.dimen.selection_appliance_imageview_size)
            GSImageLoaderManager.getInstance().loadImageWithSize(productImage.context, productImage, it, ImageLoaderUtils.dpToPx(widthHeightDimension), ImageLoaderUtils.dpToPx(widthHeightDimension))
        }

        container.setOnClickListener {
            val applianceId = appliance.applianceId
            val userApplianceId = appliance.userApplianceId

            // A tap is dropped unless both the appliance id and the user-appliance id are present.
            if (applianceId != null && userApplianceId != null) {
                applianceClickListener.onApplianceClick(
                        applianceId,
                        userApplianceId,
                        appliance.name,
                        element.appliance.nickname,
                        appliance.productId
                )
            }
        }
    }

    private fun updateProductName(appliance: SelectedAppliancesAdapter.SelectedAppliancesAdapterDataAppliance) {
        // A nickname wins outright. Otherwise the name is followed by " - " and the capacity text
        // from ApplianceUtils when a capacity exists; with no capacity, the name stands alone.
        productName.text = appliance.nickname ?: StringBuilder().apply {
            append(appliance.name)

            appliance.capacityQuantity?.let {
                append(" - ")
                append(ApplianceUtils.getLiterFromLanguageAndMarket(productName.context, it))
            }
        }.toString()
    }
}
