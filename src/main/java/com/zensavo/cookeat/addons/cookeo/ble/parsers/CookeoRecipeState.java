/*
 * A holder for the fields of one recipe transfer frame. CookeoFrameParser sets only contentEvent,
 * the DATA_2 answer code, on a new instance before handing it to the appliance.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

/**
 * What one recipe transfer frame carries; a null field was not in the frame.
 */
public class CookeoRecipeState {
    public Boolean isTransferring;
    public Integer bleSyncState;
    public Integer frameNb;
    public Integer totalNbFrames;
    public String idRecipeToRemove;
    public Integer contentEvent;
}
