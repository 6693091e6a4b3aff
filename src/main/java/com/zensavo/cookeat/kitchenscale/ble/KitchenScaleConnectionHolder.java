/*
 * The holder's lifecycle runs in this order: construct it, call registerBluetoothListeners() so
 * the frame parser exists, connect, exchange frames, then call unregisterBluetoothListeners().
 * Incoming data takes one path. The parser writes each frame's fields into the shared KitchenScale
 * bean, whose setters notify property listeners. It also forwards BLE states to onBleStateChanged,
 * which calls the connection listener. Outgoing commands are hex strings that sendFrame writes to
 * the bean's write characteristic. mIngredientSent holds the last ingredient sent, so repeated
 * calls are skipped, and it is cleared on disconnection so the next connection sends it again.
 */
package com.zensavo.cookeat.kitchenscale.ble;

import android.content.Context;

import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.parsers.AbsGSFrameParser;
import com.zensavo.modble.requests.GSBleRequest;
import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds the Bluetooth connection to the kitchen scale for the weighing screen: connects to it
 * (through pairing when it was never paired), reads its frames into the {@link KitchenScale} bean
 * and sends it the ingredient to weigh, tare and power off.
 * <p>
 * The scale's frames hold the bean's fields, one byte each but the weight. From the scale: weight
 * in grams (2 bytes, signed, big-endian), unit, key pressed, error. To the scale: 01 tare, 02 power
 * off, 03 ingredient (unit, target in grams on 2 bytes, 01 when an earlier ingredient exists). The
 * scale answers each command with a frame.
 */
public class KitchenScaleConnectionHolder extends AbsBleConnectionHolder<KitchenScale> {

    /**
     * Domain and pairing mode that connect() passes to connectToAppliance.
     */
    private static final String KITCHEN_SCALE_DOMAIN = "KITCHEN_SCALE";
    private static final int KITCHEN_SCALE_PAIRING_MODE = 1;

    /**
     * Command codes of two hex digits each; for tare and power off the code is the whole frame.
     */
    private static final String FRAME_TARE = "01";
    private static final String FRAME_POWER_OFF = "02";
    private static final String FRAME_INGREDIENT = "03";

    /**
     * Holds the application context, so keeping this holder does not keep an activity alive.
     */
    private final Context mContext;
    private OnApplianceConnectionListener mApplianceConnectionListener;
    /**
     * Compared by reference, not by equals, in setWeighingIngredient; null means nothing has been
     * sent on this connection.
     */
    private WeighingIngredient mIngredientSent;

    public KitchenScaleConnectionHolder(Context context, AddonManager addonManager) {
        super(addonManager);
        mContext = context.getApplicationContext();
        mBleAppliance = new KitchenScale();
        // The scale already known to the BLE manager stands, so listeners set before connecting
        // hear it.
        initBLE();
    }

    @Override
    public UUID getApplianceServiceUUID() {
        // The scale's service UUID, taken from the bean class.
        return KitchenScale.APPLIANCE_SERVICE_UUID;
    }

    /**
     * Holds one listener at a time; a new one replaces the old, and null silences state reports.
     */
    public void setApplianceConnectionListener(OnApplianceConnectionListener listener) {
        mApplianceConnectionListener = listener;
    }

    /**
     * sendPowerOff relies on this to decide whether to wait for the scale's answer.
     */
    public boolean isApplianceReady() {
        return mBleAppliance.isReady();
    }

    /**
     * The frame parser and the BLE service's listeners live from here to
     * {@link #unregisterBluetoothListeners()}.
     */
    public void registerBluetoothListeners() {
        // An existing parser is reused, so a second call does not register a second receiver.
        if (mFrameParser == null) {
            mFrameParser = new KitchenScaleFrameParser(mContext);
        }
        setBluetoothHardwareStateChangedListeners();
    }

    public void unregisterBluetoothListeners() {
        // The listeners are cleared before the parser's receiver is unregistered. The parser is
        // dropped so the next register builds a new one.
        clearBluetoothHardwareStateChangedListeners();
        clearConnectionApplianceListener();
        if (mFrameParser != null) {
            mFrameParser.unregisterReceiver();
            mFrameParser = null;
        }
    }

    /**
     * Asks the BLE service to tell the scale's state again; the connection listener hears it.
     */
    public void refreshBleState() {
        GSBleManager.getInstance().refreshState();
    }

    public void connectToKitchenScale() {
        connect(false);
    }

    @Override
    public void connect(boolean silentMode) {
        // The frame parser tells the connection listener when the scale is ready.
        connectToAppliance(KITCHEN_SCALE_DOMAIN, KITCHEN_SCALE_PAIRING_MODE, () -> { }, silentMode);
    }

    @Override
    public void disconnect() {
        // Cleared before disconnecting so that after a reconnection the next setWeighingIngredient
        // call is sent, even for the same ingredient.
        mIngredientSent = null;
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    /**
     * Sends the ingredient's target and unit to the scale; the same ingredient is sent again only
     * when forced or when the scale shows another unit. An ingredient without a unit (searched
     * ones) is weighed in the scale's unit.
     */
    public void setWeighingIngredient(WeighingIngredient ingredient, boolean force, boolean hasPrevious) {
        // Example: for an ingredient without a unit while the scale shows KG, the code becomes 1,
        // so the check below always sees the unit as matching.
        int unitCode = ingredient.getUnit() != null
                ? UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(ingredient.getUnit())
                : mBleAppliance.getWeightUnit().getUnitCode();
        // Skips only when all three hold: the call is not forced, the ingredient is the very
        // object sent last, and the scale's current unit equals the wanted code. A new object with
        // equal content is still sent.
        if (!force && ingredient == mIngredientSent && unitCode == mBleAppliance.getWeightUnit().getUnitCode()) {
            return;
        }
        // Recorded before the write; nothing here checks that the scale received the frame.
        mIngredientSent = ingredient;
        // The target is converted to grams from the ingredient's unit, which may be null here,
        // then rounded: 250.4 becomes 250.
        int targetGram = Math.round(WeighingUtils.convertWeightValueFromUnitToGram(ingredient.getTargetQuantity(), ingredient.getUnit()));
        // Example: unit code 0, target 250 g and an earlier ingredient give "03" + "00" + "00FA" +
        // "01" = "030000FA01". The 0xFFFF mask keeps the target to four hex digits, so a target
        // above 65535 g wraps and a negative one becomes its two's complement.
        sendFrame(FRAME_INGREDIENT + String.format(Locale.US, "%02X%04X%02X", unitCode, targetGram & 0xFFFF, hasPrevious ? 1 : 0));
    }

    public void sendTare() {
        sendFrame(FRAME_TARE);
    }

    /**
     * The listener hears the weight of the scale's answer; at once when the scale is not ready.
     */
    public void sendPowerOff(OnWeightValueListener listener) {
        // When the scale is not ready, no frame is sent and the listener gets the last known
        // weight at once.
        if (!isApplianceReady()) {
            listener.onWeightValue(mBleAppliance.getWeightValue());
            return;
        }
        // A one-shot listener that removes itself on the first weight event. Every parsed frame
        // sets the weight, so the first frame after this point answers it, whether or not that
        // frame is the power-off reply. If no frame arrives, the listener is never called and
        // stays attached.
        mBleAppliance.addChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                if (KitchenScale.WEIGHT_VALUE.equals(event.getPropertyName())) {
                    mBleAppliance.removeChangeListener(this);
                    // setWeightValue passes an int, which is boxed to Integer, so this cast holds.
                    listener.onWeightValue((Integer) event.getNewValue());
                }
            }
        });
        // Sent only after the listener is attached, so a fast answer is not missed.
        sendFrame(FRAME_POWER_OFF);
    }

    private void sendFrame(String hexFrame) {
        // Builds a new request for each frame and writes the hex string to the bean's write
        // characteristic.
        new GSBleRequest(mContext).writeFrameToAppliance(mBleAppliance, mBleAppliance.getBleProtocol().getWriteCharacteristicUuid(), hexFrame, false);
    }

    @Override
    public boolean isApplianceCooking() {
        // A scale neither cooks nor transfers, so this and isApplianceTransferring() always return
        // false.
        return false;
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String contentIdDb, String lang, String contentName,
                                   ConnectionHolder.OnTransferBinaryStateChanged onTransferBinaryStateChanged) {
        // A scale holds no recipes
        onTransferBinaryStateChanged.onError();
    }

    /**
     * The parser calls this for every BLE state. With no connection listener the state is dropped,
     * and mIngredientSent is not cleared either.
     */
    private void onBleStateChanged(int state) {
        if (mApplianceConnectionListener == null) {
            return;
        }
        switch (state) {
            // Bonding (pairing) and connecting both report as connecting.
            case GSBleConstants.STATE.BONDING:
            case GSBleConstants.STATE.CONNECTING:
                mApplianceConnectionListener.onApplianceConnecting();
                break;
            case GSBleConstants.STATE.READY:
                mApplianceConnectionListener.onApplianceConnected();
                break;
            case GSBleConstants.STATE.DISCONNECTED:
            case GSBleConstants.STATE.NOT_FOUND:
                // Cleared so that the ingredient is sent again after the scale reconnects.
                mIngredientSent = null;
                mApplianceConnectionListener.onApplianceDisconnected();
                break;
            // Any other state is ignored.
            default:
                break;
        }
    }

    /**
     * Reads the scale's frames into its bean, and its states into the connection listener.
     */
    private class KitchenScaleFrameParser extends AbsGSFrameParser {

        KitchenScaleFrameParser(Context context) {
            super(context, KitchenScale.class);
        }

        @Override
        protected void actionForBleState(GSBleAppliance appliance, int state) {
            onBleStateChanged(state);
        }

        @Override
        protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
            // A scale transfers nothing
        }

        @Override
        protected String actionForFrame(GSBleAppliance appliance, String receivedFrame) {
            // The cast relies on this parser having been created for KitchenScale.class.
            KitchenScale scale = (KitchenScale) appliance;
            // The unit, key and error come before the weight, so the weight is shown in its unit.
            scale.setWeightUnit(KitchenScale.KsActiveUnit.fromUnitCode(ByteUtils.getIntInHexAtIndex(receivedFrame, 2)));
            // Byte positions: 0-1 weight, 2 unit, 3 key, 4 error. Unknown codes fall back in the
            // enums instead of throwing.
            scale.setHmiKeyStatus(KitchenScale.KsHmiKey.fromCode(ByteUtils.getIntInHexAtIndex(receivedFrame, 3)));
            scale.setError(KitchenScale.KsError.fromCode(ByteUtils.getIntInHexAtIndex(receivedFrame, 4)));
            // Bytes 0-1 are read as one value and cast to short to make it signed: "FF9C" reads as
            // 65436 and becomes -100 grams, while "01F4" gives 500.
            scale.setWeightValue((short) ByteUtils.getIntInHexAtRange(receivedFrame, 0, 1));
            // The frame is returned unchanged.
            return receivedFrame;
        }
    }

    /**
     * onBleStateChanged maps BLE states to these three calls.
     */
    public interface OnApplianceConnectionListener {

        void onApplianceConnecting();

        void onApplianceDisconnected();

        void onApplianceConnected();
    }

    /**
     * A single method, so it can be passed as a lambda.
     */
    @FunctionalInterface
    public interface OnWeightValueListener {

        void onWeightValue(int weightValue);
    }
}
