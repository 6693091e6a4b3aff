/*
 * Reads accessibility and layout state from a Context. Touch exploration counts as TalkBack, and a
 * missing AccessibilityManager gives false.
 */
package com.zensavo.modapplianceselection.ui.extension

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager

fun Context.isTalkBackEnabled(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    return am != null && am.isTouchExplorationEnabled
}

fun Context.isRtlMode(): Boolean =
    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
