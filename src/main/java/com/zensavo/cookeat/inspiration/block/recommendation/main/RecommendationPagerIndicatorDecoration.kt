/*
 * Draws a row of page indicators beneath a horizontally paged RecyclerView and highlights the page
 * currently shown. getItemOffsets reserves a bottom band on every item, and onDrawOver, which runs
 * after the children are drawn, paints one round-capped stroke per adapter item centered in that
 * band and then overlays the highlight. The highlight position comes from the
 * LinearLayoutManager's first visible item and how far its view has scrolled, eased by an
 * interpolator. One Paint is shared by both passes, so its colour is set right before each pass.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import kotlin.math.roundToInt

/**
 * Fallback colours, used only when the matching theme attribute does not resolve.
 */
@ColorInt
private const val INDICATOR_COLOR_ACTIVE = Color.GRAY
@ColorInt
private const val INDICATOR_COLOR_INACTIVE = Color.LTGRAY

class RecommendationPagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val density: Float
    private val indicatorHeight: Int
    private val indicatorItemLength: Float
    private val indicatorItemPadding: Float
    private val indicatorStrokeWidth: Float

    private val mInterpolator: AccelerateDecelerateInterpolator
    private val paint: Paint

    init {
        val displayMetrics = Resources.getSystem().displayMetrics
        density = displayMetrics.density;

        indicatorHeight = (8 * density).toInt()
        indicatorItemLength = 1 * density
        indicatorItemPadding = 16 * density
        indicatorStrokeWidth = density * 7
        mInterpolator = AccelerateDecelerateInterpolator()

        paint = Paint()
        paint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = indicatorStrokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    /**
     * Adds the indicator band below every child; onDrawOver later paints into this band.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val adapter = parent.adapter
        val itemCount = adapter?.itemCount ?: 0

        // Center horizontally, calculate width and subtract half from center
        val totalLength = indicatorItemLength * itemCount
        // With density 2, 3 items and a 1080px-wide list: 6px of lines plus 64px of gaps gives
        // 70px, so drawing starts at 505px; max keeps the gap count at 0 when there are no items.
        val paddingBetweenItems = Math.max(0, itemCount - 1) * indicatorItemPadding
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f

        // Center vertically in the allotted space
        val indicatorPosY = parent.height - indicatorHeight / 2f

        // Inactive dots are drawn first so the highlight pass paints over them.
        drawInactiveIndicators(canvas, indicatorStartX, indicatorPosY, itemCount, parent.context)

        // Find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // Needs a LinearLayoutManager, since the cast above throws otherwise; when nothing is
        // visible, only the inactive dots stay drawn.
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // Find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)
        val left = activeChild?.left ?: 0
        val width = activeChild?.width ?: 0

        // Consider -pageWidth | 0 to 0 | pageWidth
        val progress = mInterpolator.getInterpolation(left * -1 / width.toFloat())
        // progress is the eased fraction of the first visible page scrolled off to the left; e.g.
        // left -540 with width 1080 gives 0.5, which the interpolator keeps at 0.5.
        drawHighlights(canvas, indicatorStartX, indicatorPosY, activePosition, progress, itemCount, parent.context)
    }

    private fun drawHighlights(canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float,
                               activePosition: Int, progress: Float, itemCount: Int, context: Context) {
        paint.color = themeAttributeToColor(R.attr.gs_accent_color_main, context, INDICATOR_COLOR_ACTIVE)
        // Width of item indicator including padding
        val itemWidth = indicatorItemLength + indicatorItemPadding
        // Below 0.5 progress rounds to 0 and the active page's full dot is lit; from 0.5 up (0.5
        // rounds to 1) only a partial line starting at the next dot is drawn, growing with
        // progress.
        if (progress.roundToInt() == 0) {
            // Draw simple highlight
            val highlightStart = indicatorStartX + itemWidth * activePosition
            canvas.drawLine(highlightStart, indicatorPosY,
                    highlightStart + indicatorItemLength, indicatorPosY,
                    paint)
        } else {
            // Calculate partial highlight
            val partialLength = indicatorItemLength * progress
            val highlightStart = indicatorStartX + activePosition * itemWidth
            // The last page has no next dot, so this branch draws nothing for it.
            if (activePosition < itemCount - 1) {
                // Draw the highlight overlapping to the next item
                canvas.drawLine(highlightStart + itemWidth, indicatorPosY,
                        highlightStart + itemWidth + partialLength, indicatorPosY,
                        paint)
            }
        }
    }

    private fun drawInactiveIndicators(canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float,
                                       itemCount: Int, context: Context) {
        paint.color = themeAttributeToColor(R.attr.gs_accent_color_light, context, INDICATOR_COLOR_INACTIVE)
        // Width of item indicator including padding
        val itemWidth = indicatorItemLength + indicatorItemPadding

        var start = indicatorStartX
        for (i in 0 until itemCount) {
            // Draw the line for every item
            canvas.drawLine(start, indicatorPosY, start + indicatorItemLength, indicatorPosY, paint)
            start += itemWidth
        }
    }

    @ColorInt
    private fun themeAttributeToColor(@AttrRes themeAttributeId: Int, context: Context,
                                       @ColorInt fallbackColorId: Int): Int {
        val outValue = TypedValue()
        // With resolveRefs true, references are followed and the final resource id is read;
        // returns that colour if the attribute resolves, otherwise the given fallback colour
        // value.
        val resolved = context.theme.resolveAttribute(themeAttributeId, outValue, true)
        return if (resolved) {
            ContextCompat.getColor(context, outValue.resourceId)
        } else {
            fallbackColorId
        }
    }

}
