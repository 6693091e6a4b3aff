/*
 * Holds one appliance's BLE data for the manager and the service. A process-wide counter gives
 * each new instance a distinct sequence number. Plain setters store the protocol, the device, the
 * state and the auto-connect flag. A listener list receives the PropertyChangeEvents that
 * subclasses raise through notifyListeners; the setters shown here change their fields without
 * notifying anyone.
 */
package com.zensavo.modble.beans;

import android.bluetooth.BluetoothDevice;

import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.services.GSBleProtocol;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

/**
 * A BLE appliance as the BLE stack knows it: its protocol, the device found for it by a scan and
 * its connection state (a {@link GSBleConstants.STATE} value). Its sequence number identifies it
 * in the intents between the manager, the service and the frame parsers. Listeners hear each
 * change of the appliance's own properties under the property's name.
 */
public class GSBleAppliance {
    /**
     * Shared by all instances: getAndIncrement hands out 0, 1, 2 and so on in creation order, and
     * no two instances get the same number, even across threads.
     */
    private static final AtomicLong seq = new AtomicLong(0);

    /**
     * Fixed at construction; GSBleManager finds the appliance by this number in the service's
     * responses.
     */
    private final long mSeqNum;
    private GSBleProtocol mBleProtocol;
    private BluetoothDevice mBluetoothDevice;
    /**
     * A new appliance starts disconnected.
     */
    private int mBleState = GSBleConstants.STATE.DISCONNECTED;
    private boolean mIsAutoConnectOnScan;
    /**
     * Progress of a large transfer, in percent; PROGRESS_UNSET when none runs.
     */
    protected int bleProgress = GSBleConstants.PROGRESS_UNSET;
    private List<PropertyChangeListener> mChangeListeners = new ArrayList<>();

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

    /**
     * Only READY counts as ready; the connecting states below do not.
     */
    public boolean isReady() {
        return mBleState == GSBleConstants.STATE.READY;
    }

    /**
     * True in any of the three states CONNECTING, CONNECTED and NOTIFY_ENABLED, so a caller need
     * not test each one.
     */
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
        // Stores the value without notifying listeners.
        bleProgress = progress;
    }

    /**
     * Add a listener to this object
     */
    public void addChangeListener(PropertyChangeListener listener) {
        // Adding the same listener twice is ignored, so each listener is notified once per change.
        if (!mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }

    /**
     * Remove a listener to this object
     */
    public void removeChangeListener(PropertyChangeListener listener) {
        // add refuses duplicates, so one remove fully detaches a listener; removing an unknown
        // listener changes nothing.
        mChangeListeners.remove(listener);
    }

    /**
     * Notify the listeners about a property change
     *
     * @param property : property that changed
     * @param oldValue : old value
     * @param newValue : new value
     */
    protected void notifyListeners(String property, Object oldValue, Object newValue) {
        // Logs every notification at debug level, under the runtime class name, before any
        // listener runs.
        Timber.d("%s # Notify Property: %s | newValue: %s | oldValue: %s", getClass().getSimpleName(), property, newValue, oldValue);
        PropertyChangeEvent propertyChangeEvent;
        // Listeners are copied to an array first, so a listener may add or remove listeners during
        // a callback without disturbing this loop.
        PropertyChangeListener[] listeners = mChangeListeners.toArray(new PropertyChangeListener[mChangeListeners.size()]);

        for (PropertyChangeListener listener : listeners) {
            // Every listener gets its own event instance carrying the same source, property and
            // values.
            propertyChangeEvent = new PropertyChangeEvent(this, property,
                    oldValue, newValue);
            listener.propertyChange(propertyChangeEvent);
        }
    }

    @Override
    public String toString() {
        // Gives the runtime class name, the sequence number and the state as bleStateToString
        // names it.
        return getClass().getSimpleName() + "{seqNum=" + mSeqNum + ", state=" + GSBleConstants.bleStateToString(mBleState) + '}';
    }
}
