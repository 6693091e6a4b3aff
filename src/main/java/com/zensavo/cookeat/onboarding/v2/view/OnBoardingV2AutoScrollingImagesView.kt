/*
 * Picks a brand-specific pair of transition images and passes them to the base view's configure,
 * optionally behind a screenshot of the previous screen. Brands outside the three listed groups
 * get no images, and the view is hidden instead. When a screenshot is given it becomes the first,
 * topmost image, so it slides away first and reveals the two brand images in turn.
 */
package com.zensavo.cookeat.onboarding.v2.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View

import com.zensavo.cookeat.R
import com.zensavo.cookeat.brand.Arno
import com.zensavo.cookeat.brand.Cookeat
import com.zensavo.cookeat.brand.Krups
import com.zensavo.cookeat.brand.Moulinex
import com.zensavo.cookeat.brand.Obh
import com.zensavo.cookeat.brand.Seb
import com.zensavo.cookeat.brand.Tefal
import com.zensavo.cookeat.brand.Tfal
import com.zensavo.modcore.service.core.brand.GSBrand

class OnBoardingV2AutoScrollingImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoScrollingImagesView(context, attrs, defStyleAttr) {

    fun configure(currentBrand: GSBrand, previousScreenScreenshotBitmap: Bitmap?) {
        // Returning a pair of nullable ids lets the unmatched branch reach the hide path below
        // without a separate flag.
        val (firstImageDrawableResId, secondImageDrawableResId) = when (currentBrand) {
            is Moulinex, is Seb, is Arno, is Cookeat -> {
                R.drawable.img_transition_splashscreen_onboarding_moulinex_seb_arno_first to
                        R.drawable.img_transition_splashscreen_onboarding_moulinex_seb_arno_second
            }

            is Krups, is Obh -> {
                R.drawable.img_transition_splashscreen_onboarding_krups_obh_first to
                        R.drawable.img_transition_splashscreen_onboarding_krups_obh_second
            }

            is Tefal, is Tfal -> {
                R.drawable.img_transition_splashscreen_onboarding_tefal_tfal_first to
                        R.drawable.img_transition_splashscreen_onboarding_tefal_tfal_second
            }

            else -> null to null
        }

        if (firstImageDrawableResId != null && secondImageDrawableResId != null) {
            // Timings in milliseconds: the first brand image slides from 300 to 800 and the second
            // from 600 to 1100, so the two overlap while moving.
            val imageConfigurations = mutableListOf(
                AutoScrollingImagesView.ImageConfiguration(
                    duration = 500,
                    startOffset = 300,
                    imageResource = AutoScrollingImagesView.ImageResource.Id(
                        id = firstImageDrawableResId
                    )
                ),
                AutoScrollingImagesView.ImageConfiguration(
                    duration = 500,
                    startOffset = 600,
                    imageResource = AutoScrollingImagesView.ImageResource.Id(
                        id = secondImageDrawableResId
                    )
                )
            )

            // Inserted at index 0, so the screenshot is added last and drawn above both brand
            // images; it slides from 0 to 600 ms, ending before the second brand image finishes.
            if (previousScreenScreenshotBitmap != null) {
                imageConfigurations.add(
                    index = 0,
                    element = AutoScrollingImagesView.ImageConfiguration(
                        duration = 600,
                        startOffset = 0,
                        imageResource = AutoScrollingImagesView.ImageResource.Bitmap(
                            bitmap = previousScreenScreenshotBitmap
                        )
                    )
                )
            }

            configure(imageConfigurations)
        } else {
            // Brands without transition drawables get the view hidden, and no images are set by
            // this call.
            visibility = View.GONE
        }
    }


}
