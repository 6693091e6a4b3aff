/*
 * Provides Activity helpers. One sets or clears the light status bar flag based on the luminance
 * of a background colour. The others close a FragmentActivity with RESULT_OK and return appliance
 * identifiers as a parcelable list under the key given by a ResultApplianceType.
 */
package com.zensavo.modapplianceselection.ui.extension

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity

import com.zensavo.modapplianceselection.ui.utils.ApplianceSelectionActivityForResultHelper.ForResultData

fun Activity.setStatusBarTextColor(@ColorInt viewBackgroundColor: Int) {
    // The light status bar flag exists only from API 23 (M), so on older versions this does
    // nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // A dark background clears the flag so status bar icons draw light, and a light background
        // sets it so they draw dark.
        window.decorView.systemUiVisibility = if (isDark(viewBackgroundColor)) {
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

private fun isDark(@ColorInt color: Int): Boolean {
    val calculatedLuminance = ColorUtils.calculateLuminance(color)
    // Luminance runs from 0 to 1. For example, black gives 0 and counts as dark, and white gives 1
    // and counts as light.
    return calculatedLuminance < 0.5
}

fun FragmentActivity.finishForResultWithOneAppliance(
    applianceId: String,
    userApplianceId: String?,
    productId: String?,
    resultApplianceType: ResultApplianceType
) {
    finishForResult(arrayListOf(ForResultData(applianceId, userApplianceId, productId)), resultApplianceType)
}

fun FragmentActivity.finishForResultWithList(
    selectedApplianceIds: Array<String?>,
    resultApplianceType: ResultApplianceType
) {
    // Null ids are dropped, so [a, null, b] gives two entries with only the applianceId set.
    val data = selectedApplianceIds.filterNotNull().map {
        ForResultData(it)
    }
    finishForResult(ArrayList(data), resultApplianceType)
}

private fun FragmentActivity.finishForResult(
    arrayListAppliances: java.util.ArrayList<ForResultData>,
    resultApplianceType: ResultApplianceType
) {
    val returnIntent = Intent()
    returnIntent.putParcelableArrayListExtra(resultApplianceType.value, arrayListAppliances)
    setResult(Activity.RESULT_OK, returnIntent)
    // setResult must come before finish so the caller receives this intent.
    finish()
}
