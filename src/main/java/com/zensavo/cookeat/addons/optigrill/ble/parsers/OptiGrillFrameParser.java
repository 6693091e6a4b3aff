/*
 * Receives the grill's hex frames through AbsGSFrameParser and stores what they decode on the
 * OptiGrill, whose setters then notify listeners. Only actionForFrame does any work here.
 */
package com.zensavo.cookeat.addons.optigrill.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.parsers.AbsGSFrameParser;

/**
 * Turns the grill's frames into its state (frame type 01) and its memory (frame type 02); any
 * other frame is left aside.
 */
public class OptiGrillFrameParser extends AbsGSFrameParser {

    public OptiGrillFrameParser(Context context, Class<? extends GSBleAppliance> applianceType) {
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
        // Every appliance reaching this parser must be an OptiGrill, or this cast throws
        // ClassCastException.
        OptiGrill optiGrill = (OptiGrill) appliance;
        // Byte 0 of the frame picks the decoder; the returned text names the frame kind and is
        // empty when nothing was decoded.
        switch (ByteUtils.getIntInHexAtIndex(receivedFrame, 0)) {
            case 1:
                optiGrill.setState(OptiGrillState.fromFrame(receivedFrame));
                return "STATE";
            case 2:
                optiGrill.setMemory(OptiGrillMemory.fromFrame(receivedFrame));
                return "MEMORY";
            default:
                return "";
        }
    }
}
