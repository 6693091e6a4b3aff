package com.zensavo.modcore.service.core.brand

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

/**
 * Represents what a Brand should be.
 */
interface GSBrand : Parcelable {
    /**
     * Label to displayed in the app.
     */
    val label: String

    /**
     * Drawable to display as the main Brand representation.
     */
    @get:DrawableRes
    val imageResId: Int
    /**
     * Drawable to display as a Brand hint.
     */
    @get:DrawableRes
    val iconResId: Int
    /**
     * ID of Android theme to apply on activity.
     */
    @get:StyleRes
    val themeId: Int
    /**
     * ID of Android theme to apply on dialog.
     */
    @get:StyleRes
    val themeIdForDialog: Int

}
