package com.zensavo.modpairingiotcore.pairingresult

/**
 * An interface to listen to the result of a pairing process.
 */
interface IotPairingResultListener {
    /**
     * Called once the pairing process ends; false covers every unsuccessful outcome.
     */
    fun onIotPairingFinish(isSuccessful: Boolean)
}
