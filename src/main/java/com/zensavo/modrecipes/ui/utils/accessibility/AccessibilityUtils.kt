/*
 * Answers from the system accessibility manager; a missing manager and a disabled service both
 * count as no touch exploration.
 */
package com.zensavo.modrecipes.ui.utils.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Reads the accessibility state of the device.
 */
object AccessibilityUtils {

    /**
     * Whether a screen reader explores the screen by touch (TalkBack on).
     */
    @JvmStatic
    fun isTouchExplorationEnabled(context: Context): Boolean {
        // The nullable cast turns a missing service into false rather than a crash.
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
