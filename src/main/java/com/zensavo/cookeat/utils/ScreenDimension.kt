/*
 * Fills a new Point with the default display's size, and the extension form just delegates to it.
 */
package com.zensavo.cookeat.utils

import android.app.Activity
import android.graphics.Point

/**
 * Size of the activity's display in pixels.
 */
fun screenDimension(activity: Activity): Point =
    Point().also { activity.windowManager.defaultDisplay.getSize(it) }

/**
 * Both functions take one Activity and would clash on the JVM without the distinct name.
 */
@JvmName("activityScreenDimension")
fun Activity.screenDimension(): Point = screenDimension(this)
