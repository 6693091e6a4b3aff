/*
 * Stacks full-size, center-cropped images and slides each one left by the view's own width, each
 * with its own duration and delay. configure must run first to build the image views from the
 * configurations. startAnimation then waits for the next global layout, so the width is known, and
 * starts one translation per image. Views are added in reverse, so the first configuration is
 * drawn on top and uncovers the ones beneath it as it slides away.
 */
package com.zensavo.cookeat.onboarding.v2.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

open class AutoScrollingImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Insertion-ordered pairs of each built view and its configuration; every pair holds a newly
     * created view, so no entry collapses into another.
     */
    private val imagesData = mutableSetOf<ImageData>()

    fun configure(imagesConfigurations: List<ImageConfiguration>) {
        // Clearing both the child views and the pairs makes a repeated configure replace the
        // earlier images rather than add to them.
        removeAllViews()
        imagesData.clear()

        val data = imagesConfigurations.map { configuration ->
            val view = ImageView(context).apply {
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                scaleType = ImageView.ScaleType.CENTER_CROP

                when (val imageResource = configuration.imageResource) {
                    is ImageResource.Id -> setImageResource(imageResource.id)
                    is ImageResource.Bitmap -> setImageBitmap(imageResource.bitmap)
                }
            }

            ImageData(view = view, configuration = configuration)
        }

        imagesData += data

        // Added in reverse so the first configured image ends up on top
        imagesData
            .map { it.view }
            .reversed()
            .forEach(::addView)
    }

    fun startAnimation() {
        // With nothing configured, no layout listener is registered and nothing animates.
        if (imagesData.isEmpty()) return

        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first callback, so each startAnimation
                    // call starts the animations once rather than on every later layout pass.
                    viewTreeObserver.removeGlobalOnLayoutListener(this)

                    imagesData.forEach { (view, configuration) ->
                        with(configuration) {
                            // The translation runs from 0 to minus the container width, so in a
                            // 1080-pixel-wide view each image moves 1080 pixels left, fully out of
                            // sight.
                            view.startAnimation(
                                createAnimation(
                                    screenWidth = this@AutoScrollingImagesView.width,
                                    duration = duration,
                                    startOffset = startOffset
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    private fun createAnimation(
        screenWidth: Int,
        duration: Long,
        startOffset: Long
    ): Animation =
        TranslateAnimation(0f, -screenWidth.toFloat(), 0f, 0f).apply {
            this.duration = duration
            this.startOffset = startOffset

            // A factor of 2 makes each slide start slowly and speed up towards its end.
            interpolator = AccelerateInterpolator(2f)

            // Each image stays at its end position once done instead of jumping back over the
            // images beneath it.
            fillAfter = true
        }

    sealed class ImageResource {
        class Id(val id: Int) : ImageResource()
        class Bitmap(val bitmap: android.graphics.Bitmap) : ImageResource()
    }

    data class ImageConfiguration(
        val duration: Long,

        val startOffset: Long,

        val imageResource: ImageResource
    )

    private data class ImageData(
        val view: ImageView,

        val configuration: ImageConfiguration
    )

}
