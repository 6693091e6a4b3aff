package com.zensavo.modble.requests;

import android.content.Context;
import android.content.Intent;

import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.CRC16Utils;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.GSBleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class GSBleRequest extends AbsGSBleRequest {
    private static final AtomicLong seq = new AtomicLong(0);
    private long mSeqNum;

    protected Context mContext;

    /**
     * Each request takes the next value from a counter shared by all instances, so ids are unique
     * within the process and start at 0.
     */
    public GSBleRequest(Context context) {
        // Initialise the sequence number for the BLE request
        mSeqNum = seq.getAndIncrement();

        mContext = context;
    }

    /**
     * Useful to write a simple BLE frame
     *
     * @param appliance      the recipient of the frame
     * @param hexFrame       an hex representation of the frame
     * @param computeCrc     a boolean to tell if a CRC must be appended to the request
     * @param characteristic the characteristic to write the frame to
     * @return the ID of the request. It will be sent with the response, to be able to associate a
     * BLE request with its response.
     */

    @Override
    public long writeFrameToAppliance(GSBleAppliance appliance, UUID characteristic, String hexFrame, boolean computeCrc) {
        // With computeCrc the CRC hex from CRC16Utils is appended to the frame, so hexFrame itself
        // must not already carry one.
        String frameToSend = hexFrame;
        if (computeCrc) {
            frameToSend = prepareFrameWithCRC(hexFrame);
        }

        if (appliance != null) {
            Intent BleServiceIntent = new Intent(mContext, GSBleManager.getBleManagerRouter().getBleServiceClass());

            // Type 10 marks a single-frame write for the BLE service; the request id lets the
            // response be matched to this request.
            BleServiceIntent.putExtra("ibletype", 10);
            BleServiceIntent.putExtra("ibleextraapplianceid", appliance.getSeqNum());
            BleServiceIntent.putExtra("ibleextraframe", frameToSend);
            BleServiceIntent.putExtra("ibleextracharacteristic", characteristic);

            BleServiceIntent.putExtra("ibleextrarequestid", mSeqNum);
            mContext.startService(BleServiceIntent);

            // Unlike the large-frame and read methods, a null appliance here returns -1 instead of
            // the request id.
            return mSeqNum;
        } else {
            SLog.ble("sendFrameToAppliance : NULL appliance, frame won't be written.");
            return -1;
        }
    }

    /**
     * Useful to write a BLE frame split into several frames
     *
     * @param appliance      the recipient of the frame
     * @param listHexFrames  a list of Hex frames to write to the BLE device
     * @param characteristic the characteristic to write the frame to
     * @return the ID of the request. It will be sent with the response, to be able to associate a
     * BLE request with its response.
     */
    @Override
    public long writeLargeFrameToAppliance(GSBleAppliance appliance, UUID characteristic, List<String> listHexFrames) {
        if (appliance != null) {
            Intent BleServiceIntent = new Intent(mContext, GSBleManager.getBleManagerRouter().getBleServiceClass());

            // Type 20 marks a multi-frame write; the list is copied into an ArrayList so it can be
            // stored as a serializable extra.
            BleServiceIntent.putExtra("ibletype", 20);
            BleServiceIntent.putExtra("ibleextraapplianceid", appliance.getSeqNum());

            BleServiceIntent.putExtra("ibleextraframe", new ArrayList<>(listHexFrames));
            BleServiceIntent.putExtra("ibleextracharacteristic", characteristic);

            BleServiceIntent.putExtra("ibleextrarequestid", mSeqNum);
            mContext.startService(BleServiceIntent);

        } else {
            SLog.ble("sendLargeFrameToAppliance : NULL appliance, frames won't be written.");
        }

        // The request id is returned even when the appliance is null and nothing was sent, so
        // callers cannot tell the two apart from the result.
        return mSeqNum;
    }

    /**
     * Useful to read a simple BLE frame
     *
     * @param appliance      the recipient of the frame
     * @param characteristic the characteristic to read the response from
     * @return the ID of the request. It will be sent with the response, to be able to associate a
     * BLE request with its response.
     */
    @Override
    public long readFrameFromAppliance(GSBleAppliance appliance, UUID characteristic) {
        if (appliance != null) {
            Intent BleServiceIntent = new Intent(mContext, GSBleManager.getBleManagerRouter().getBleServiceClass());

            // Type 70 marks a read of the given characteristic; no frame extra is sent.
            BleServiceIntent.putExtra("ibletype", 70);
            BleServiceIntent.putExtra("ibleextraapplianceid", appliance.getSeqNum());
            BleServiceIntent.putExtra("ibleextracharacteristic", characteristic);

            BleServiceIntent.putExtra("ibleextrarequestid", mSeqNum);
            mContext.startService(BleServiceIntent);

        } else {
            SLog.ble("readFrameFromAppliance : NULL appliance, frames won't be read.");
        }

        return mSeqNum;
    }

    @Override
    public String prepareFrameWithCRC(String hexData) {
        SLog.ble("before prepareFrameWithCRC() HexData = "
                + hexData
                + " size = "
                + hexData.length());

        // Appends the CRC hex after the data, so the result is longer than hexData by the CRC hex
        // length; a null hexData throws in the log line above.
        hexData += CRC16Utils.createHexCRC16(hexData);
        SLog.ble("prepareFrameWithCRC() HexData = "
                + hexData
                + " size = "
                + hexData.length());

        return hexData;
    }

    public long getSeqNum() {
        return mSeqNum;
    }

    /**
     * Gives this request a fresh id from the shared counter.
     */
    private long incrementSeqNum() {
        mSeqNum = seq.getAndIncrement();
        return mSeqNum;
    }
}
