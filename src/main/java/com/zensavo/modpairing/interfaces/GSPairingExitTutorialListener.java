/*
 * Callback interface through which the pairing tutorial reports how it ended: success, cancel, or
 * failure with a flag for whether the after-sales service was asked for.
 */
package com.zensavo.modpairing.interfaces;

/**
 * Told how the pairing tutorial ended.
 */
public interface GSPairingExitTutorialListener {

    void onExitSuccess();

    void onExitCancel();

    /**
     * @param isSavLaunched true when the user asked for the after-sales service on leaving
     */
    void onExitFail(boolean isSavLaunched);
}
