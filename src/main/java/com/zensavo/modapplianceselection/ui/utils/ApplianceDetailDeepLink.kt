/*
 * Builds the app's own deep-link URI that opens the appliance detail screen, from an immutable
 * data-class holder of identifiers and a flag. The scheme and host come from string resources, so
 * build needs a Context.
 */
package com.zensavo.modapplianceselection.ui.utils

import android.content.Context
import android.net.Uri
import com.zensavo.modapplianceselection.ui.R

object ApplianceDetailDeepLink {

    data class Builder(
        private val applianceId: String,
        private val userApplianceId: String,
        private val productId: String? = null,
        private val isFirstSelection: Boolean = false
    ) {
        fun build(context: Context): Uri {
            val builder = Uri.Builder()
                    .scheme(context.getString(R.string.app_scheme))
                    .authority(context.getString(R.string.app_host))
                    .appendEncodedPath("appliance/detail")
                    .appendQueryParameter("applianceId", applianceId)
                    .appendQueryParameter("userApplianceId", userApplianceId)
                    .appendQueryParameter("isFirstSelection", isFirstSelection.toString())

            // productId is optional: when it is null the parameter is left out entirely rather
            // than sent empty.
            productId?.let {
                builder.appendQueryParameter("productId", it)
            }

            return builder.build()
        }
    }

}
