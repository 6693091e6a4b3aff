/*
 * transferBinary stores the binary and the listener, marks the appliance with the object's id and
 * kind, registers this object for the appliance's property changes, and asks the Cookeo for leave
 * with the binary's size. propertyChange then sends answer codes to onAnswer, progress to the
 * listener, and the added event to success. onAnswer writes the binary on the first allowing
 * answer and, for any other code, releases and reports that outcome. release unregisters and
 * clears the listener, so every later event is ignored until transferBinary is called again.
 */
package com.zensavo.cookeat.addons.cookeo.ble.helper;

import com.zensavo.cookeat.addons.cookeo.CookeoConstants;
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance;
import com.zensavo.cookeat.addons.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.modrecipes.api.beans.get.RecipesBinary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Transfers one binary to a Cookeo: asks leave, then writes it once the Cookeo allows it, and tells
 * the listener each step from the appliance's property changes (answer codes, progress, ack).
 */
public class CookeoTransferBinaryHelper implements PropertyChangeListener {

    private final CookeoBleAppliance mAppliance;
    /**
     * Cleared once the binary is written, so it is written at most once for each transferBinary
     * call.
     */
    private RecipesBinary mBinary;
    private OnCookeoTransferBinaryStateChanged mListener;

    public CookeoTransferBinaryHelper(CookeoBleAppliance appliance) {
        mAppliance = appliance;
    }

    /**
     * @param pTransferType 1 for a recipe, -1 for a pack
     */
    public void transferBinary(RecipesBinary pBinary, String pId, int pTransferType, OnCookeoTransferBinaryStateChanged pListener) {
        mBinary = pBinary;
        mListener = pListener;
        // Only the sign counts: 0 or above is a recipe.
        boolean isPack = pTransferType < 0;
        mAppliance.setTransferringObjectIdDb(pId);
        mAppliance.setTransferringPack(isPack);
        // Registered before the request is sent, so the Cookeo's answer cannot arrive before this
        // object is listening.
        mAppliance.addChangeListener(this);
        new RecipeCookeoBleRequest(mAppliance).askTransfer(isPack, pId, pBinary.getData().length);
    }

    public void release() {
        // With mListener null, propertyChange returns at once.
        mAppliance.removeChangeListener(this);
        mListener = null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Copied to a local because release() clears mListener during handling. The added and
        // cancel branches still call the listener after releasing.
        OnCookeoTransferBinaryStateChanged listener = mListener;
        if (listener == null) {
            return;
        }
        switch (event.getPropertyName()) {
            case CookeoBleAppliance.CONTENT_EVENT:
                // The new value must be an Integer, or the cast throws.
                onAnswer((int) event.getNewValue(), listener);
                break;
            case CookeoBleAppliance.BLE_PROGRESS:
                int progress = (int) event.getNewValue();
                // Progress is passed on only while the appliance is transferring. Negative values
                // are dropped.
                if (mAppliance.isTransferring() && progress >= 0) {
                    listener.onTransferProgressChanged(progress);
                }
                break;
            case CookeoBleAppliance.COOKEO_RECIPE_ADDED:
            case CookeoBleAppliance.COOKEO_PACK_ADDED:
                // Released first, so success is reported once. The listener sees 100 before
                // onSuccess.
                release();
                listener.onTransferProgressChanged(100);
                listener.onSuccess();
                break;
            default:
                break;
        }
    }

    private void onAnswer(int code, OnCookeoTransferBinaryStateChanged listener) {
        switch (code) {
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW:
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_AUTORISE_UPDATE:
                // Each Cookeo frame parser the app keeps (one per add-on it built) hands this answer on: the binary goes once.
                if (mBinary == null) {
                    return;
                }
                // The transferring flag is set before the write, so progress events from the write
                // already pass the check on them.
                mAppliance.setIsTransferring(true);
                listener.onTransferAllowed();
                new RecipeCookeoBleRequest(mAppliance).sendBinary(mBinary.getData());
                mBinary = null;
                return;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED:
                release();
                listener.onBinaryAlreadySaved();
                return;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY:
                release();
                Integer step = mAppliance.getCookeoCurrentRecipeStepIndex();
                // A missing step index is reported as 0.
                listener.onCookeoBusy(mAppliance.getCookeoCurrentRecipeId(), mAppliance.getCookeoCurrentRecipeYield(), step == null ? 0 : step);
                return;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_MEM_FULL:
                release();
                listener.onCookeoMemoryFull();
                return;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_ERROR:
                release();
                listener.onLangIncompatibleError();
                return;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_MISSING:
                release();
                listener.onLangMissingError();
                return;
            case CookeoConstants.DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO:
                release();
                // Only the cancellation answer clears the transferring flag here.
                mAppliance.setIsTransferring(false);
                listener.onTransferCancelled();
                return;
            default:
                // Any code not listed above ends the transfer as an error.
                release();
                listener.onError();
        }
    }
}
