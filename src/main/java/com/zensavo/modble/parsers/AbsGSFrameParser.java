/*
 * Listens for BLE response broadcasts and hands each one to subclass hooks. The constructor
 * registers an inner receiver on the application context. Each matching intent is resolved to an
 * appliance through the GSBleManager singleton and, when that appliance has the required type,
 * split into state, progress and frame callbacks. The receiver stays registered until
 * unregisterReceiver is called.
 */
package com.zensavo.modble.parsers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.GSBleManager;

public abstract class AbsGSFrameParser {
    protected Context mContext;
    protected BleBroadcastReceiver mBleReceiverAnswer;

    protected Class<? extends GSBleAppliance> mRequiredApplianceType;

    public AbsGSFrameParser(Context context, Class<? extends GSBleAppliance> applianceType) {
        // The receiver is registered on the application context, and unregisterReceiver uses this
        // same field, so both calls act on one context.
        mContext = context.getApplicationContext();
        mRequiredApplianceType = applianceType;

        IntentFilter filter = new IntentFilter(GSBleConstants.getActionBleResponse(context));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        mBleReceiverAnswer = new BleBroadcastReceiver();
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts sent by
        // other apps are not delivered to it. Older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBleReceiverAnswer, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBleReceiverAnswer, filter);
        }
    }

    protected void onReceiveBleData(Intent intent) {
        // A missing id extra yields -1, which is still passed to the lookup. Only a null appliance
        // stops processing.
        long applianceId = intent.getLongExtra("obleapplianceid", -1);
        GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliance(applianceId);

        if (appliance == null) {
            return;
        }

        if (mRequiredApplianceType.isInstance(appliance)) {
            String receivedFrame = intent.getStringExtra("oblemsg");
            int bleState = intent.getIntExtra("obledevicestate", -1);
            // Each extra has its own sentinel: -1 for state and -10 for progress. A value equal to
            // its sentinel counts as absent, so one intent may trigger any mix of the three hooks,
            // in the order state, progress, frame.
            int bleProgress = intent.getIntExtra("obleprogress", -10);

            if (bleState != -1) {
                actionForBleState(appliance, bleState);
            }

            if (bleProgress != -10) {
                actionForBleProgress(appliance, bleProgress);
            }

            // A null or empty frame is skipped. The String returned by actionForFrame is not used
            // here.
            if (receivedFrame != null && !receivedFrame.isEmpty()) {
                actionForFrame(appliance, receivedFrame);
            }
        } else {
            SLog.e("AbsGSFrameParser mRequiredApplianceType DOES NOT MATCH !");
        }
    }

    protected abstract void actionForBleState(GSBleAppliance appliance, int state);

    protected abstract void actionForBleProgress(GSBleAppliance appliance, int progress);

    protected abstract String actionForFrame(GSBleAppliance appliance, String receivedFrame);

    public class BleBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GSBleConstants.getActionBleResponse(context))) {
                onReceiveBleData(intent);
            }
        }
    }

    /**
     * Must be called once when the parser is discarded. Android throws IllegalArgumentException
     * when a receiver that is no longer registered is unregistered.
     */
    public void unregisterReceiver() {
        mContext.unregisterReceiver(mBleReceiverAnswer);
    }

    public Class<? extends GSBleAppliance> getRequiredApplianceType() {
        return mRequiredApplianceType;
    }
}
