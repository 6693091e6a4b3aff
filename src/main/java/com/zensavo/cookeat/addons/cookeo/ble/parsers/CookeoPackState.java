/*
 * A holder for the fields of one pack (library) frame. CookeoFrameParser sets only contentEvent,
 * the DATA_2 answer code, on a new instance and hands it to the appliance.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

/**
 * What one pack (library) frame carries; a null field was not in the frame.
 */
public class CookeoPackState {
    public Boolean isTransferring;
    public Integer bleSyncState;
    public Integer frameNb;
    public Integer totalNbFrames;
    public Integer action;
    public String idPackToRemove;
    public Integer contentEvent;
}
