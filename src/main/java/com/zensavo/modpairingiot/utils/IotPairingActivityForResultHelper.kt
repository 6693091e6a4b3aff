package com.zensavo.modpairingiot.utils

import android.content.Intent

/**
 * Helper methods which returns information about result from pairing
 */
object IotPairingActivityForResultHelper {

    /**
     * A null intent or an absent extra both count as a failed pairing.
     */
    fun isPairingEndedSuccessfully(data: Intent?): Boolean =
            data?.getBooleanExtra("RESULT_IOT_PAIRING_SUCCESS", false) ?: false

}
