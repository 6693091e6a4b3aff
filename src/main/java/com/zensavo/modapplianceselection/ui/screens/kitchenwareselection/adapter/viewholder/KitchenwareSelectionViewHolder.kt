/*
 * Binds one selectable kitchenware row: its name, a themed card background that reflects the
 * selection, and an image sized from media metadata through the image loader. A click flips
 * isSelected on the shared row data and calls the adapter's callback, which rebinds the row so the
 * background changes. recycle cancels any pending load when the holder is reused.
 */
package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.KitchenwareSelectionAdapter
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager

internal class KitchenwareSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val kitchenwareName: TextView = itemView.findViewById(R.id.tv_kitchenware_name)
    private val kitchenwareImage: ImageView = itemView.findViewById(R.id.iv_kitchenware_image)
    private val mainView: View = itemView.findViewById(R.id.cv_kitchenware)

    fun bind(kitchenwareItem: KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData, listener: KitchenwareSelectionAdapter.OnKitchenwareSelectionListener?) {
        val kitchenware: Kitchenware? = kitchenwareItem.kitchenware
        // A null kitchenware or null name shows empty text.
        kitchenwareName.text = kitchenware?.translatedName ?: ""
        val array = if (kitchenwareItem.isSelected) {
            itemView.context.theme.obtainStyledAttributes(intArrayOf(R.attr.gs_shape_card_item_selected))
        } else {
            itemView.context.theme.obtainStyledAttributes(intArrayOf(R.attr.gs_shape_card_item_normal))
        }
        // Index 0 is used because only one attribute was requested, and 0 is the fallback when the
        // theme does not define it.
        val attr = array.getResourceId(0, 0)
        mainView.background = ContextCompat.getDrawable(itemView.context, attr)
        // The TypedArray is recycled only after the resource ID has been read from it.
        array.recycle()
        // Turn the original image URL into a size template for the image loader
        val imageUrl = kitchenware?.medias?.firstOrNull()?.media?.original?.replace("/original/", "/{size}/")
        val contentHeight = kitchenware?.medias?.firstOrNull()?.media?.metadata?.height
        val contentWidth = kitchenware?.medias?.firstOrNull()?.media?.metadata?.width
        if (contentHeight != null && contentWidth != null) {
            // The height follows the image's aspect ratio. For example, metadata of 600 high by
            // 800 wide gives 0.75, so a target width of 100 gives a height of 75 before dpToPx.
            val ratio = contentHeight.toFloat() / contentWidth
            val targetWidth = kitchenwareImage.resources.getDimension(R.dimen.kitchenware_imageview_size)
            GSImageLoaderManager.getInstance().loadImageWithSize(itemView.context, kitchenwareImage, imageUrl, ImageLoaderUtils.dpToPx(targetWidth), ImageLoaderUtils.dpToPx(targetWidth * ratio))
        } else {
            // Without metadata, the image is cleared so a reused holder does not keep showing the
            // previous row's picture.
            kitchenwareImage.setImageDrawable(null)
        }
        // The click listener is replaced on every bind, so it always acts on the item most
        // recently bound. With a null listener, clicks change nothing.
        mainView.setOnClickListener {
            if (listener != null) {
                // This mutates the same object held in the adapter's list, which is what
                // hasDataChanged then compares against its initial value.
                kitchenwareItem.isSelected = !kitchenwareItem.isSelected
                listener.onKitchenwareSelected()
            }
        }
    }

    fun recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(kitchenwareImage)
    }

}
