/*
 * Builds the appliance's command frames as hex strings and hands them to the inherited
 * GSBleRequest write methods, always on CookeoBleAppliance.WRITE_CHARACTERISTIC_UUID of the
 * appliance given at construction. Every command method goes through write, which adds the header
 * and the length byte. The id helper turns a functional id into the four-byte id the frames carry.
 * sendBinary is the exception: it sends raw data chunks with no header, length or DATA bytes.
 */
package com.zensavo.cookeat.addons.cookeo.ble.requests;

import com.zensavo.cookeat.addons.cookeo.CookeoConstants;
import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance;
import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.requests.GSBleRequest;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests to a Cookeo. A frame is two header bytes (00 00), its length (byte 2), DATA_1 (byte 3,
 * what it is about: state, library, recipe, specific) and DATA_2 (byte 4, the command), then its
 * data; ids are four bytes, as the state frames give them back.
 */
public class RecipeCookeoBleRequest extends GSBleRequest {

    private final CookeoBleAppliance mAppliance;

    public RecipeCookeoBleRequest(CookeoBleAppliance appliance) {
        // Takes its context from the BLE manager's router rather than from a caller.
        super(GSBleManager.getBleManagerRouter().getContext());
        mAppliance = appliance;
    }

    public void askState() {
        write(CookeoConstants.DATA_1_STATE, 0, "");
    }

    public void sendOK() {
        write(CookeoConstants.DATA_1_STATE, CookeoConstants.DATA_2_APPUI_SUR_OK, "");
    }

    public void askCurrentRecipeVersion() {
        write(CookeoConstants.DATA_1_SPE, CookeoConstants.DATA_2_VERSION_RECETTE, "");
    }

    public void startRecipe(RecipesRecipe recipe) {
        write(CookeoConstants.DATA_1_RECETTE, CookeoConstants.DATA_2_DEMARRER_RECETTE, id(recipe.getGroupingId().getFunctionalId()));
    }

    public void stopCurrentRecipe() {
        write(CookeoConstants.DATA_1_RECETTE, CookeoConstants.DATA_2_ARRETER_RECETTE, "");
    }

    public void cancelRecipeTransfer() {
        write(CookeoConstants.DATA_1_RECETTE, CookeoConstants.DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO, "");
    }

    /**
     * Asks leave to transfer a binary of the given size: the Cookeo answers with a DATA_2 code.
     */
    public void askTransfer(boolean isPack, String functionalId, int size) {
        write(isPack ? CookeoConstants.DATA_1_BIBLIO : CookeoConstants.DATA_1_RECETTE,
                isPack ? CookeoConstants.DATA_2_INITIALISATION_TRANSFERT_BIBLIOTHEQUE : CookeoConstants.DATA_2_INITIALISATION_TRANSFERT_RECETTE,
                id(functionalId) + String.format("%08X", size));
    }

    /**
     * Writes the binary in frames of at most MAX_DATA_LENGTH bytes.
     */
    public void sendBinary(byte[] data) {
        List<String> frames = new ArrayList<>();
        // Cuts the data into chunks of MAX_DATA_LENGTH bytes, with the last one shorter: 45 bytes
        // with MAX_DATA_LENGTH at 20 give 20, 20 and 5. Empty data gives no chunks.
        for (int start = 0; start < data.length; start += GSBleConstants.MAX_DATA_LENGTH) {
            frames.add(ByteUtils.bytesToHex(Arrays.copyOfRange(data, start, Math.min(data.length, start + GSBleConstants.MAX_DATA_LENGTH))));
        }
        writeLargeFrameToAppliance(mAppliance, CookeoBleAppliance.WRITE_CHARACTERISTIC_UUID, frames);
    }

    private void write(int data1, int data2, String data) {
        // The length byte counts DATA_1, DATA_2 and the data in bytes (hex characters over two):
        // askTransfer's 16 hex characters of data make a 20-character payload and a length of 0A.
        // The data must therefore be hex of even length.
        String payload = String.format("%02X%02X", data1, data2) + data;
        writeFrameToAppliance(mAppliance, CookeoBleAppliance.WRITE_CHARACTERISTIC_UUID,
                "0000" + String.format("%02X", payload.length() / 2) + payload, true);
    }

    private static String id(String functionalId) {
        // A numeric id becomes eight hex digits, so 1234 gives 000004D2; an id with any non-digit
        // becomes 00000000.
        String id = CookeoUtils.extractStringIdFromDCPId(functionalId);
        return String.format("%08X", id.matches("\\d+") ? Long.parseLong(id) : 0L);
    }
}
