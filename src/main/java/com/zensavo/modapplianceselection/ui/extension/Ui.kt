/*
 * View extensions for tinted end drawables, throttled clicks, screen hit tests, inset padding and
 * taps on an edit text's end drawable. Both drawable helpers pick the end slot with isRtlMode,
 * left for right-to-left and right otherwise, so setOnEndDrawableClickListener looks where
 * setEndTintedDrawable puts the icon.
 */
package com.zensavo.modapplianceselection.ui.extension

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.zensavo.modchartev2.CharteUtils

import timber.log.Timber

/**
 * The other three slots are set to null, which clears any existing start, top or bottom drawable;
 * nothing happens without a context.
 */
internal fun TextView.setEndTintedDrawable(@DrawableRes drawableResId: Int, @AttrRes attrColorResId: Int) {
    context?.let { context ->
        val drawable: Drawable = CharteUtils.getTintedDrawable(context, drawableResId, attrColorResId)
        if (context.isRtlMode()) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }
}

internal fun View.setOnClickListenerWithThrottle(
    throttleTimeInMs: Long = 1000,
    action: (v: View) -> Unit
) =
    setOnClickListener(object : View.OnClickListener {
        // Private to this listener, so each call gets its own throttle window.
        private var lastClickTime = 0L
        override fun onClick(view: View) {
            // Example at 1000 ms: clicks at 5000, 5600 and 6100 run, are dropped, then run. The
            // time is stored after action returns, and dropped clicks don't move it.
            if (SystemClock.elapsedRealtime() - lastClickTime < throttleTimeInMs) {
                Timber.v("ClickListenerWithThrottle's action canceled, cause : you set à throttleTime of ${throttleTimeInMs}ms on $view")
                return
            }
            action(view)
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })

/**
 * x and y must be screen coordinates; points exactly on an edge count as outside.
 */
internal fun View.isPointInsideView(x: Float, y: Float): Boolean {
    val location = IntArray(2)
    getLocationOnScreen(location)
    val viewX = location[0]
    val viewY = location[1]

    return (x > viewX && x < viewX + width) && (y > viewY && y < viewY + height)
}

/**
 * Helper function to apply window insets as vertical padding (ie. handle status and navigation bars)
 * Works only with Lollipop and above.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun View.applyVerticalWindowInsetsAsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(
        this,
        object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(
                view: View,
                windowsInsets: WindowInsetsCompat
            ): WindowInsetsCompat {
                // Only top and bottom padding follow the insets; start and end keep their current
                // values.
                setPaddingRelative(paddingStart, windowsInsets.systemWindowInsetTop, paddingEnd, windowsInsets.systemWindowInsetBottom)
                return windowsInsets.consumeSystemWindowInsets()
            }
        })
}

@SuppressLint("ClickableViewAccessibility")
internal fun EditText.setOnEndDrawableClickListener(onEndDrawableClicked: () -> Unit) {
    // Replaces any existing touch listener. Returns true only for an ACTION_UP on the end
    // drawable, so other touches still reach the EditText.
    setOnTouchListener { _, event ->
        val drawableIndex = if (context.isRtlMode()) 0 else 2
        if (event.action == MotionEvent.ACTION_UP) {
            val drawable = compoundDrawables.getOrNull(drawableIndex)
            if (drawable != null) {
                // The hit zone is the drawable's width, measured from the edge. The touch x is
                // relative to the view, so it is compared with the view's own width.
                val clickedDrawable = if (context.isRtlMode())
                    // Example: a 300 px view with a 24 px icon is hit at x >= 276 left-to-right,
                    // or at x <= 24 right-to-left.
                    event.x <= drawable.bounds.width()
                else event.x >= (width - drawable.bounds.width())

                if (clickedDrawable) {
                    onEndDrawableClicked.invoke()
                    return@setOnTouchListener true
                }
            }
        }
        false
    }
}

@SuppressLint("ClickableViewAccessibility")
internal fun EditText.resetOnRightDrawableClickListener() {
    // Removes any touch listener, whoever set it.
    setOnTouchListener(null)
}
