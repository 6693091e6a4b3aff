/*
 * Builds the fryer's command frames as hex strings and writes them to its write characteristic
 * through one private helper. sendOperations derives the cook frame from the recipe step through
 * ActifryParameters and RecipesUtils.
 */
package com.zensavo.cookeat.addons.actifry.ble.requests;

import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.utils.ActifryParameters;
import com.zensavo.cookeat.ble.ApplianceMemoryUtils;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.requests.GSBleRequest;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.utils.RecipesUtils;

/**
 * The fryer's requests. Each frame, in hex, starts with its command: 10 ask the state, 11 ask the
 * memory, 20 stop and reset, 30 cook (then the time in seconds on two bytes, the temperature and
 * the program's number on three bytes), 40 write the memory (then the memory as it is kept, none
 * to empty it).
 */
public class RecipeActifryBleRequest extends GSBleRequest {

    private final Actifry mActifry;

    public RecipeActifryBleRequest(Actifry actifry) {
        super(GSBleManager.getBleManagerRouter().getContext());
        mActifry = actifry;
    }

    public void askState() {
        write("10");
    }

    public void askMemory() {
        write("11");
    }

    public void sendStopAndReset() {
        write("20");
    }

    public void resetMemory() {
        write("40");
    }

    public void writeToMemory(String functionalId, int stepIndex) {
        // stepIndex is masked to one byte, followed by a 00 or 01 format byte and then the memory
        // id. For example, step 3 gives "4003" followed by those.
        write(String.format("40%02X%s%s", stepIndex & 0xFF, ApplianceMemoryUtils.isOldFormat(functionalId) ? "00" : "01",
                ApplianceMemoryUtils.toMemoryId(functionalId)));
    }

    /**
     * Cooks as the step's operation for the appliance group says; a value it lacks is sent as 0.
     */
    public void sendOperations(RecipesStep step, String applianceGroupId) {
        ActifryParameters parameters = ActifryParameters.createActifryParameters(step, applianceGroupId);
        // A negative duration becomes 0 before rounding.
        int seconds = Math.round(Math.max(0, RecipesUtils.getCookingDuration(step, applianceGroupId)));
        // Each value is clamped or masked to its field width. For example, 5400 s gives 1518,
        // temperature 180 gives B4, and program "P12" keeps only its digits and is written 00000C.
        write(String.format("30%04X%02X%06X", Math.min(seconds, 0xFFFF), toNumber(parameters.getTemperature()) & 0xFF,
                toNumber(parameters.getProgramId().replaceAll("\\D", "")) & 0xFFFFFF));
    }

    /**
     * Non-numeric or empty text counts as 0, so a step without settings still yields a frame of
     * the full length.
     */
    private static int toNumber(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void write(String hexFrame) {
        writeFrameToAppliance(mActifry, Actifry.WRITE_CHARACTERISTIC_UUID, hexFrame, false);
    }
}
