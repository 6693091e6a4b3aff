/*
 * Holds the brand ImageView of the inflated layout and fills it from the brand's image resource
 * through the shared image loader.
 */
package com.zensavo.cookeat.inspiration.block.brand

import android.view.View
import android.widget.ImageView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modcore.service.core.brand.GSBrand
import com.zensavo.modimageloader.api.GSImageLoaderManager

/**
 * A simple ViewHolder to display only brand image.
 */
internal class BrandViewHolder(itemView: View) : BlockViewHolder(itemView) {

    val brand: ImageView = itemView.findViewById(R.id.iv_brand)

    fun bind(brand: GSBrand) {
        // The parameter brand shadows the ImageView property, so this.brand is needed to name the
        // target view.
        GSImageLoaderManager.getInstance().loadResource(itemView.context, this.brand, brand.imageResId)
    }

}
