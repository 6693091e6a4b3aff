/*
 * Immutable bundle of the UUIDs and access code that GSBleService uses. The service UUID is
 * matched against scan results and used to look up the GATT service. The three characteristic
 * UUIDs are then resolved inside that service.
 */
package com.zensavo.modble.services;

import java.util.UUID;

/**
 * How the BLE service talks to one kind of appliance: the GATT service it advertises, the
 * characteristic it notifies frames on, the one frames are written to, and the one the access code
 * is written to once connected (null when there is none).
 */
public class GSBleProtocol {
    private final UUID mServiceUuid;
    private final UUID mReadCharacteristicUuid;
    private final UUID mWriteCharacteristicUuid;
    private final UUID mAccessCharacteristicUuid;
    /**
     * A hex string that GSBleService turns into bytes with ByteUtils.hexToBytes. It is written
     * only when both the code and the access characteristic are non-null; otherwise the appliance
     * goes straight to READY after notifications are enabled.
     */
    private final String mAccessCode;

    public GSBleProtocol(UUID serviceUuid, UUID readCharacteristicUuid, UUID writeCharacteristicUuid, UUID accessCharacteristicUuid, String accessCode) {
        mServiceUuid = serviceUuid;
        mReadCharacteristicUuid = readCharacteristicUuid;
        mWriteCharacteristicUuid = writeCharacteristicUuid;
        mAccessCharacteristicUuid = accessCharacteristicUuid;
        mAccessCode = accessCode;
    }

    public UUID getServiceUuid() {
        return mServiceUuid;
    }

    public UUID getReadCharacteristicUuid() {
        return mReadCharacteristicUuid;
    }

    public UUID getWriteCharacteristicUuid() {
        return mWriteCharacteristicUuid;
    }

    public UUID getAccessCharacteristicUuid() {
        return mAccessCharacteristicUuid;
    }

    public String getAccessCode() {
        return mAccessCode;
    }
}
