/*
 * A BLE appliance bean for the scale. Its constructor sets the GATT protocol. Each setter stores
 * the new value, then calls notifyListeners with the old and the new value under one of four
 * property-name constants. KitchenScaleConnectionHolder's frame parser calls the setters for each
 * received frame, and listeners tell the properties apart by name. Unknown codes fall back to a
 * default constant in each enum instead of throwing.
 */
package com.zensavo.cookeat.kitchenscale.ble;

import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.services.GSBleProtocol;

import java.util.UUID;

/**
 * The connected kitchen scale: the weight it reads (in grams), the unit it shows, the last key
 * pressed on it and its error. Listeners hear each change under the property's name.
 */
public class KitchenScale extends GSBleAppliance {

    // The scale's GATT service, by which the app's BLE service finds it, and its read and write
    // characteristics.
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    /**
     * Commands are written to the write characteristic; the connection holder reads it from the
     * protocol for every frame it sends.
     */
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");

    /**
     * Property names carried by change events. Listeners compare event names against these
     * constants, so the constants must stay unique.
     */
    public static final String WEIGHT_VALUE = "weightValue";
    public static final String WEIGHT_UNIT = "weightUnit";
    public static final String HMI_KEY_STATUS = "hmiKeyStatus";
    public static final String ERROR = "error";

    /** The units the scale shows, by the code it sends them with. */
    public enum KsActiveUnit {
        /**
         * The codes are explicit, so reordering the constants does not change which code means
         * which unit.
         */
        G(0), KG(1), ML(2), CL(3), LB_OZ(4), FL_OZ(5);

        private final int mUnitCode;

        KsActiveUnit(int unitCode) {
            mUnitCode = unitCode;
        }

        public int getUnitCode() {
            return mUnitCode;
        }

        public static KsActiveUnit fromUnitCode(int unitCode) {
            for (KsActiveUnit unit : values()) {
                if (unit.mUnitCode == unitCode) {
                    return unit;
                }
            }
            // An unknown code such as 9 falls back to G instead of failing.
            return G;
        }
    }

    /** The keys of the scale, by their code. */
    public enum KsHmiKey {
        /**
         * Here the code is the ordinal, so the declaration order is the mapping: 1 is TARA and 3
         * is VALID. Reordering or inserting constants changes what the codes mean.
         */
        NONE, TARA, RETURN, VALID;

        public static KsHmiKey fromCode(int code) {
            // Out-of-range codes, negative or 4 and above, give NONE.
            return code >= 0 && code < values().length ? values()[code] : NONE;
        }
    }

    /** The scale's errors, by their code. */
    public enum KsError {
        /**
         * The same ordinal mapping: 0 is NONE through 4, MEMORY_CORRUPTION; 5 or more, or a
         * negative code, gives NONE.
         */
        NONE, TARA_OVERLOAD, SENSOR_DEFAULT, MAX_WEIGHT_REACHED, MEMORY_CORRUPTION;

        public static KsError fromCode(int code) {
            return code >= 0 && code < values().length ? values()[code] : NONE;
        }
    }

    /**
     * Signed grams, 0 until the first frame arrives.
     */
    private int mWeightValue;
    private KsActiveUnit mWeightUnit = KsActiveUnit.G;
    private KsHmiKey mHmiKeyStatus = KsHmiKey.NONE;
    private KsError mError = KsError.NONE;

    public KitchenScale() {
        // The protocol is set at construction, before any connection, because every frame sent
        // reads its write characteristic from it.
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, null, null));
    }

    public int getWeightValue() {
        return mWeightValue;
    }

    public void setWeightValue(int weightValue) {
        int oldValue = mWeightValue;
        mWeightValue = weightValue;
        // The old value is read before the write so listeners receive both. sendPowerOff's
        // one-shot listener waits for this event.
        notifyListeners(WEIGHT_VALUE, oldValue, weightValue);
    }

    public KsActiveUnit getWeightUnit() {
        return mWeightUnit;
    }

    public void setWeightUnit(KsActiveUnit weightUnit) {
        KsActiveUnit oldValue = mWeightUnit;
        mWeightUnit = weightUnit;
        notifyListeners(WEIGHT_UNIT, oldValue, weightUnit);
    }

    /**
     * Key status and error have no getters here, so outside code learns them only from change
     * events.
     */
    public void setHmiKeyStatus(KsHmiKey hmiKeyStatus) {
        KsHmiKey oldValue = mHmiKeyStatus;
        mHmiKeyStatus = hmiKeyStatus;
        notifyListeners(HMI_KEY_STATUS, oldValue, hmiKeyStatus);
    }

    public void setError(KsError error) {
        KsError oldValue = mError;
        mError = error;
        notifyListeners(ERROR, oldValue, error);
    }
}
