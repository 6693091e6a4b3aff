package com.zensavo.cookeat.inspiration.block.brand

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modcore.service.core.brand.GSBrand

/**
 * Holds only the brand. The view holder gets its image from the brand on every bind, so a recycled
 * holder always shows the current brand.
 */
internal class BrandBlockUi(override val uniqueId: Int,
                            private val brand: GSBrand) : BlockUi {

    /**
     * Create RecyclerView ViewHolder to display the block.
     *
     * @param parent The ViewHolder parent.
     * @return The View holder.
     */
    override fun createViewHolder(parent: ViewGroup): BlockViewHolder =
            BrandViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_inspiration_brand,
                            parent, false))

    /**
     * Bind data to the ViewHolder.
     *
     * @param holder Holder to bind data to.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as BrandViewHolder).bind(brand)
    }


}
