package com.zensavo.modble.beans;

import android.bluetooth.BluetoothDevice;

import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.services.GSBleProtocol;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A BLE appliance as the BLE stack knows it: its protocol, the device found for it by a scan and
 * its connection state (a {@link GSBleConstants.STATE} value). Its sequence number identifies it
 * in the intents between the manager, the service and the frame parsers.
 */
public class GSBleAppliance {
    private static final AtomicLong seq = new AtomicLong(0);

    private final long mSeqNum;
    private GSBleProtocol mBleProtocol;
    private BluetoothDevice mBluetoothDevice;
    private int mBleState = GSBleConstants.STATE.DISCONNECTED;
    private boolean mIsAutoConnectOnScan;
    /**
     * Progress of a large transfer, in percent; PROGRESS_UNSET when none runs.
     */
    protected int bleProgress = GSBleConstants.PROGRESS_UNSET;

    public GSBleAppliance() {
        mSeqNum = seq.getAndIncrement();
    }

    public long getSeqNum() {
        return mSeqNum;
    }

    public GSBleProtocol getBleProtocol() {
        return mBleProtocol;
    }

    public void setBleProtocol(GSBleProtocol bleProtocol) {
        mBleProtocol = bleProtocol;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    public int getBleState() {
        return mBleState;
    }

    public void setBleState(int bleState) {
        mBleState = bleState;
    }

    public boolean isReady() {
        return mBleState == GSBleConstants.STATE.READY;
    }

    public boolean isConnecting() {
        return mBleState == GSBleConstants.STATE.CONNECTING
                || mBleState == GSBleConstants.STATE.CONNECTED
                || mBleState == GSBleConstants.STATE.NOTIFY_ENABLED;
    }

    public boolean isAutoConnectOnScan() {
        return mIsAutoConnectOnScan;
    }

    /**
     * When set, a scan that finds the appliance connects to it.
     */
    public void setIsAutoConnectOnScan(boolean autoConnectOnScan) {
        mIsAutoConnectOnScan = autoConnectOnScan;
    }

    public void setBleProgress(int progress) {
        bleProgress = progress;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{seqNum=" + mSeqNum + ", state=" + GSBleConstants.bleStateToString(mBleState) + '}';
    }
}
