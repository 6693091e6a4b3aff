package com.zensavo.cookeat.utils

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

inline fun View.setItemViewWidthProportional(parent: ViewGroup, ratio: Float, maxWidth: Int = 0) {
    parent.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The cast assumes this view is a RecyclerView item; any other layout params type
            // throws ClassCastException.
            val lp = this@setItemViewWidthProportional.layoutParams as RecyclerView.LayoutParams

            // E.g. a parent 1080 px wide with ratio 0.8 gives 864 px.
            var width = Math.rint((parent.measuredWidth * ratio).toDouble()).toFloat().roundToInt()

            // A maxWidth of zero or less means no cap.
            if (maxWidth > 0) {
                width = minOf(width, maxWidth)
            }

            // Skips a zero width, which occurs before the parent has been measured.
            if (width > 0) {
                lp.width = width
                this@setItemViewWidthProportional.layoutParams = lp
                parent.viewTreeObserver.removeOnPreDrawListener(this)
            }

            // The listener is removed once a width has been applied; until then this recomputes
            // before every draw. Returning true lets the draw go ahead.
            return true
        }
    })
}
