/*
 * Declares the calls a concrete request class must implement: a single-frame write, a multi-frame
 * write and a read of one characteristic, each returning a long id, plus a helper that prepares a
 * hex frame with a CRC.
 */
package com.zensavo.modble.requests;

import com.zensavo.modble.beans.GSBleAppliance;

import java.util.List;
import java.util.UUID;

/**
 * A request to an appliance: each method hands frames to the BLE service and returns the id its
 * answer will carry.
 */
public abstract class AbsGSBleRequest {

    public abstract long writeFrameToAppliance(GSBleAppliance appliance, UUID characteristic, String hexFrame, boolean computeCrc);

    public abstract long writeLargeFrameToAppliance(GSBleAppliance appliance, UUID characteristic, List<String> listHexFrames);

    public abstract long readFrameFromAppliance(GSBleAppliance appliance, UUID characteristic);

    public abstract String prepareFrameWithCRC(String hexData);
}
