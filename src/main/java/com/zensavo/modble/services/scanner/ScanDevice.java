/*
 * Copies everything it needs out of one Android ScanResult when constructed, so the getters never
 * go back to the result.
 */
package com.zensavo.modble.services.scanner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import java.util.List;
import java.util.UUID;

/**
 * A device seen by a scan, with its signal strength, advertising frame and the first service UUID it advertises.
 */
public class ScanDevice {
    private final BluetoothDevice mBluetoothDevice;
    private final int mRssi;
    private final byte[] mScanRecord;
    private final UUID mAdvertisedUuid;

    public ScanDevice(ScanResult result) {
        mBluetoothDevice = result.getDevice();
        mRssi = result.getRssi();
        ScanRecord record = result.getScanRecord();
        // When the result has no scan record, both the raw bytes and the UUID stay null; a record
        // that lists no service UUIDs also leaves the UUID null.
        List<ParcelUuid> uuids = record != null ? record.getServiceUuids() : null;
        mScanRecord = record != null ? record.getBytes() : null;
        // Only the first UUID in the list is kept, and any others in the record are dropped.
        mAdvertisedUuid = uuids != null && !uuids.isEmpty() ? uuids.get(0).getUuid() : null;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public String getMacAddress() {
        return mBluetoothDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }

    public byte[] getScanRecordLegacy() {
        return mScanRecord;
    }

    public UUID getAdvertisedUuid() {
        return mAdvertisedUuid;
    }
}
