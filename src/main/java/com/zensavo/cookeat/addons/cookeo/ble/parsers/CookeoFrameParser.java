/*
 * actionForFrame stores each received frame on the appliance, then reads DATA_1 and DATA_2 as hex
 * bytes. Library and recipe answers become either an ack or a new pack or recipe state on the
 * appliance that holds only the answer code. The appliance's listeners, such as
 * CookeoTransferBinaryHelper, react to those states. Any other frame goes to
 * CookeoStateFrameParser, whose result is returned. The BLE state and progress hooks do nothing
 * here.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.cookeo.CookeoConstants;
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.parsers.AbsGSFrameParser;

/**
 * Parses the frames a Cookeo sends: DATA_1 (byte 3) tells a library (pack) answer (1) and a recipe
 * transfer answer (2), whose DATA_2 (byte 4) is the answer code, from a state frame (any other
 * value), read by {@link CookeoStateFrameParser}. The answer code DATA_2_VALIDER acknowledges a
 * finished transfer.
 */
public class CookeoFrameParser extends AbsGSFrameParser {

    public CookeoFrameParser(Context context, Class<? extends GSBleAppliance> applianceType) {
        super(context, applianceType);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        // The BLE service has already set the state on the appliance.
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        // The BLE service sets the progress on the appliance, which tells its listeners.
    }

    @Override
    protected String actionForFrame(GSBleAppliance appliance, String receivedFrame) {
        CookeoBleAppliance cookeo = (CookeoBleAppliance) appliance;
        // Stored before any parsing, so state frames are kept too.
        cookeo.setLastFrame(receivedFrame);
        int data1 = ByteUtils.getIntInHexAtIndex(receivedFrame, CookeoConstants.INDEX_DATA_1);
        int data2 = ByteUtils.getIntInHexAtIndex(receivedFrame, CookeoConstants.INDEX_DATA_2);
        if (data1 == CookeoConstants.DATA_1_BIBLIO || data1 == CookeoConstants.DATA_1_RECETTE) {
            // The ack is checked before the kind is, so DATA_2_VALIDER never becomes a pack or
            // recipe state.
            if (data2 == CookeoConstants.DATA_2_VALIDER) {
                cookeo.onAckReceived();
            } else if (data1 == CookeoConstants.DATA_1_BIBLIO) {
                CookeoPackState packState = new CookeoPackState();
                // Only the answer code is filled in; every other field stays null.
                packState.contentEvent = data2;
                cookeo.setCookeoPackState(packState);
            } else {
                CookeoRecipeState recipeState = new CookeoRecipeState();
                recipeState.contentEvent = data2;
                cookeo.setCookeoRecipeState(recipeState);
            }
            // A short summary of the answer. Example: DATA_1 2 with DATA_2 5 gives
            // "DATA_1_2;DATA_2_5".
            return "DATA_1_" + data1 + ";DATA_2_" + data2;
        }
        return CookeoStateFrameParser.actionForState(cookeo, receivedFrame);
    }
}
