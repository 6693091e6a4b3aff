/*
 * Picks the dialog theme on tablets and the activity theme otherwise, for a brand.
 */
package com.zensavo.modcore.service.core.brand

import android.content.Context
import androidx.annotation.StyleRes
import com.zensavo.modcore.extension.isTablet

@StyleRes
fun GSBrand.getThemeOrDialogTheme(context: Context): Int = if (context.isTablet()) this.themeIdForDialog else this.themeId
