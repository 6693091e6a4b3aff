/*
 * Finishes an activity and reports the pairing outcome, plus whether the initial appliance id was
 * correct, as boolean extras under these keys.
 */
package com.zensavo.modpairingiotcore.extension

import android.app.Activity
import android.content.Intent

const val RESULT_IOT_PAIRING_SUCCESS = "RESULT_IOT_PAIRING_SUCCESS"
const val RESULT_IOT_WAS_INITIAL_APPLIANCE_ID_CORRECT = "RESULT_IOT_WAS_INITIAL_APPLIANCE_ID_CORRECT"

fun Activity.finishForResult(isSuccess: Boolean, wasInitialApplianceIdCorrect: Boolean) {
    val returnIntent = Intent()
    returnIntent.putExtra(RESULT_IOT_PAIRING_SUCCESS, isSuccess)
    returnIntent.putExtra(RESULT_IOT_WAS_INITIAL_APPLIANCE_ID_CORRECT, wasInitialApplianceIdCorrect)
    // This is always RESULT_OK, even on failure. Callers must read the extras to learn the
    // outcome.
    setResult(Activity.RESULT_OK, returnIntent)
    finish()
}
