/*
 * Shows the disliked-food declaration screen. After the base onCreate it may apply a brand theme,
 * then sets the screen orientation, and only then inflates its layout.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modcore.service.core.brand.GSBrandService

import org.koin.android.ext.android.inject

class DislikedFoodDeclarationActivity : CookeatThemeActivity() {
    private val brandService: GSBrandService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the brand service is not configured, no theme is set here and the activity keeps
        // the theme it already has. On tablets it gets the dialog variant.
        if (brandService.isConfigured) {
            if (applicationContext.isTablet()) {
                setTheme(brandService.themeForDialog)
            } else {
                setTheme(brandService.theme)
            }
        }

        // Orientation is left free on Android 8.0, otherwise landscape on tablets and portrait on phones
        requestedOrientation = when {
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            applicationContext.isTablet() -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Inflation comes after setTheme so the new views resolve their attributes against the
        // chosen theme.
        setContentView(R.layout.activity_disliked_food_declaration)
    }
}
