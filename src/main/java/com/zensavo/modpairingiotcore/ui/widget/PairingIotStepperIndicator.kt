/*
 * Draws the flow's steps as evenly spaced dots across the view's width, one dot per step, with
 * each dot as tall as the view. Dots up to and including the current step use the accent colour,
 * and the others use the light content colour. Both setters ask for a redraw.
 */
package com.zensavo.modpairingiotcore.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modpairingiotcore.R

/**
 * The steps of a pairing flow as a row of dots; the steps done and the current one are filled.
 */
class PairingIotStepperIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Only changed through updateStepCount. That method does not re-clamp currentStep, but drawing
     * never goes past stepCount.
     */
    var stepCount: Int = 0
        private set

    var currentStep: Int = 0
        private set

    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = CharteUtils.getColor(context, R.attr.gs_accent_color_main) }
    private val todoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = CharteUtils.getColor(context, R.attr.gs_content_color_light) }

    fun updateStepCount(stepCount: Int) {
        this.stepCount = stepCount
        invalidate()
    }

    /**
     * [step] is 0-based.
     */
    fun setCurrentStep(step: Int) {
        // Clamped to the range 0 through stepCount−1. With no steps, the range collapses to 0, so
        // calling this before updateStepCount always stores 0.
        currentStep = step.coerceIn(0, maxOf(stepCount - 1, 0))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws nothing when there are no steps.
        if (stepCount <= 0) return
        val radius = height / 2f
        // For example, width 200, height 20 and 5 steps give radius 10 and gap (200−20)/4 = 45.
        // The centres are then 10, 55, 100, 145 and 190, so the last dot touches the right edge. A
        // single step is drawn at the left edge.
        val gap = if (stepCount > 1) (width - 2 * radius) / (stepCount - 1) else 0f
        for (step in 0 until stepCount) {
            canvas.drawCircle(radius + step * gap, radius, radius, if (step <= currentStep) donePaint else todoPaint)
        }
    }
}
