/*
 * A frame parser for the fryer. actionForFrame decodes a hex frame, pushes the values into the
 * Actifry and returns a tag naming the frame kind. The BLE state and progress hooks do nothing
 * here.
 */
package com.zensavo.cookeat.addons.actifry.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.parsers.AbsGSFrameParser;

/**
 * Turns the fryer's frames into its values. A frame, in hex, starts with its type: 01 the state
 * (then the state, the flags with bit 0 for a paused cooking, the remaining time in seconds on two
 * bytes and the blade speed), 02 the memory (then the memory as it is kept).
 */
public class ActifryFrameParser extends AbsGSFrameParser {

    public ActifryFrameParser(Context context, Class<? extends GSBleAppliance> applianceType) {
        super(context, applianceType);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        // The BLE service has already set the state on the appliance.
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        // The BLE service has already set the progress on the appliance (unset again at a transfer's end).
    }

    @Override
    protected String actionForFrame(GSBleAppliance appliance, String receivedFrame) {
        // The cast assumes the parser was registered for Actifry appliances; any other appliance
        // type throws ClassCastException.
        Actifry actifry = (Actifry) appliance;
        switch (ByteUtils.getIntInHexAtIndex(receivedFrame, 0)) {
            case 1:
                // Only bit 0 of the flags byte counts: flags 0x03 reads as paused and 0x02 as not
                // paused.
                actifry.setStateValues(ByteUtils.getIntInHexAtIndex(receivedFrame, 1),
                        (ByteUtils.getIntInHexAtIndex(receivedFrame, 2) & 1) != 0,
                        ByteUtils.getIntInHexAtRange(receivedFrame, 3, 4),
                        ByteUtils.getIntInHexAtIndex(receivedFrame, 5));
                return "STATE";
            case 2:
                // substring(2) drops the two hex characters of the type byte and keeps the rest
                // exactly as received.
                actifry.setMemory(receivedFrame.substring(2));
                return "MEMORY";
            default:
                // An unknown frame type changes nothing and returns an empty tag.
                return "";
        }
    }
}
