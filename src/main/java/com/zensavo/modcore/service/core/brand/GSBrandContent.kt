package com.zensavo.modcore.service.core.brand

import androidx.annotation.StyleRes

/**
 * Represents the actual brand data, to be consumed directly.
 */
interface GSBrandContent {
    /**
     * Label of the Brand to display in the app.
     */
    val brandLabel: String
    /**
     * ID of Android theme to apply on activity. Based on current Brand.
     */
    @get:StyleRes
    val theme: Int
    /**
     * ID of Android theme to apply on dialog. Based on current Brand.
     */
    @get:StyleRes
    val themeForDialog: Int
}
