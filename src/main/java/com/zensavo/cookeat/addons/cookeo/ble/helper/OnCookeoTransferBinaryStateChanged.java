/*
 * Callbacks of a CookeoTransferBinaryHelper transfer. Only onTransferProgressChanged can come more
 * than once, and the helper stops calling the listener after any of the ending outcomes.
 */
package com.zensavo.cookeat.addons.cookeo.ble.helper;

/**
 * Steps of a binary (recipe or pack) transfer to a Cookeo, as its answers tell them.
 */
public interface OnCookeoTransferBinaryStateChanged {
    void onTransferAllowed();

    void onTransferProgressChanged(int progress);

    void onSuccess();

    void onBinaryAlreadySaved();

    /**
     * pCurrentStep is 0 when the appliance gave no step.
     */
    void onCookeoBusy(String pRecipeId, String pYieldName, int pCurrentStep);

    void onCookeoMemoryFull();

    void onTransferCancelled();

    void onLangMissingError();

    void onLangIncompatibleError();

    void onError();
}
