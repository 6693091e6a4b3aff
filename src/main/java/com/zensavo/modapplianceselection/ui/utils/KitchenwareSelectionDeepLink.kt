/*
 * Builds the deep-link URI that opens the kitchenware selection screen for one user appliance,
 * with scheme and host taken from string resources. Each boolean option defaults to false and is
 * sent as the text true or false.
 */
package com.zensavo.modapplianceselection.ui.utils

import android.content.Context
import android.net.Uri
import com.zensavo.modapplianceselection.ui.R

object KitchenwareSelectionDeepLink {

    data class Builder(
        private val userApplianceId: String,
        private val isFinishButtonFirstlyEnabled: Boolean = false,
        private val shouldFinishActivityWhenFinishButtonClicked: Boolean = false,
        private val isFirstSelection: Boolean = false
    ) {
        /**
         * Unlike the appliance detail link, every parameter is appended unconditionally, so the
         * URI always carries all four query keys.
         */
        fun build(context: Context): Uri {
            return Uri.Builder()
                    .scheme(context.getString(R.string.app_scheme))
                    .authority(context.getString(R.string.app_host))
                    .appendEncodedPath("kitchenware")
                    .appendQueryParameter("userApplianceId", userApplianceId)
                    .appendQueryParameter("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked.toString())
                    .appendQueryParameter("isFirstSelection", isFirstSelection.toString())
                    .appendQueryParameter("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled.toString())
                    .build()
        }
    }

}
