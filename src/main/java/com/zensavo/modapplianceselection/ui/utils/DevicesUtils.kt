/*
 * Returns the device's primary locale from a Configuration, using the locale-list API on Android N
 * and later and the deprecated single-locale field before it.
 */
package com.zensavo.modapplianceselection.ui.utils

import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Locale

object DevicesUtils {

    fun getLocale(configuration: Configuration): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getPrimaryLocale(configuration)
        } else {
            getPrimaryLocaleLegacy(configuration)
        }
    }

    private fun getPrimaryLocaleLegacy(configuration: Configuration): Locale {
        @Suppress("DEPRECATION")
        return configuration.locale
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun getPrimaryLocale(configuration: Configuration): Locale {
        // Index 0 is the user's top-preference locale in the list.
        return configuration.locales[0]
    }

}
