/*
 * Fragment that shows one appliance image and forwards clicks on its root view. The adapter must
 * call setData and setClickListener before the view is created, because onCreateView reads both.
 * The image source is chosen in order: a non-empty URI first, then a positive resource id, then a
 * positive default resource id.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zensavo.cookeat.R
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Fit

class ApplianceBlockViewPagerViewHolder : Fragment() {
    /**
     * Null until setData is called; while it is null, every branch below fails and the image keeps
     * whatever the layout gives it.
     */
    private var data: ApplianceBlockViewPagerItem? = null
    private var clickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.item_settings_profile_appliance_item, container, false)
        val applianceImage = view.findViewById<ImageView>(R.id.iv_appliance_image)

        val applianceImageUri = data?.applianceImageUri
        val applianceImageResId = data?.applianceImageResId
        val applianceDefaultImageResId = data?.applianceDefaultImageResId

        val imageSize = applianceImage.resources.getDimension(R.dimen.settings_profile_appliance_imageview_size)

        // Example: an item built as (null) has no URI and the default resId of -1, which fails the
        // `> 0` test, so the third branch shows the default drawable.
        when {
            !applianceImageUri.isNullOrEmpty() -> GSImageLoaderManager.getInstance().loadImageWithFit(
                context,
                applianceImage,
                applianceImageUri,
                Fit.FILL,
                ImageLoaderUtils.dpToPx(imageSize),
                ImageLoaderUtils.dpToPx(imageSize)
            )
            applianceImageResId != null && applianceImageResId > 0 -> applianceImage.setImageResource(applianceImageResId)
            applianceDefaultImageResId != null && applianceDefaultImageResId > 0 -> applianceImage.setImageResource(applianceDefaultImageResId)
        }

        // If no listener was set, null is passed and the view gets no click handler.
        view.setOnClickListener(clickListener)

        return view
    }

    fun setData(data: ApplianceBlockViewPagerItem) {
        this.data = data
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }
}
