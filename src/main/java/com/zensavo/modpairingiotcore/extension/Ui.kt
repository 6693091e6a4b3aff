/*
 * Small Android helpers used by the pairing pages: bundle building, LiveData observing that skips
 * nulls, tablet detection, Lottie playback and tinted drawables on text views.
 */
package com.zensavo.modpairingiotcore.extension

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.zensavo.modchartev2.CharteUtils

/**
 * Spreads the pairs into the AndroidX bundleOf, so the value types it accepts are the only ones
 * allowed.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

/**
 * Observes the values that are not null.
 */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T) -> Unit) {
    // A null value set on the LiveData never reaches the observer.
    observe(owner, Observer { value -> value?.let(observer) })
}

/**
 * The size bits are masked first, because infix `and` binds tighter than `>=`. For example, a size
 * of 3 (large) or 4 (xlarge) gives true, and 2 (normal) gives false.
 */
fun Context.isTablet(): Boolean =
        resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

fun LottieAnimationView.setAnimationAndPlay(@RawRes animationResourceId: Int) {
    setAnimation(animationResourceId)
    // Starts playing the newly set animation.
    playAnimation()
}

/**
 * Puts the drawable, tinted, at the end of the text.
 */
fun TextView.setRightTintedDrawable(@DrawableRes drawableResourceId: Int, tint: ColorStateList) {
    // mutate() gives this view its own drawable state, so the tint does not spread to other users
    // of the same resource.
    val drawable = ContextCompat.getDrawable(context, drawableResourceId)?.let { DrawableCompat.wrap(it).mutate() }
    drawable?.let { DrawableCompat.setTintList(it, tint) }
    // If the resource cannot be loaded, the drawable is null and any existing drawable at that
    // position is cleared.
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

/**
 * Turns the resolved theme colour into a single-state list, so the tint is the same in every view
 * state.
 */
fun TextView.setRightTintedDrawable(@DrawableRes drawableResourceId: Int, @AttrRes tint: Int) =
        setRightTintedDrawable(drawableResourceId, ColorStateList.valueOf(CharteUtils.getColor(context, tint)))
