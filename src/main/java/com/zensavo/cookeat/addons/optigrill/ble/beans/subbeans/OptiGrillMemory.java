/*
 * Decodes a memory frame into an immutable value and builds the preference bytes that
 * OptiGrillBleRequestHelper writes back. The id stays in hex: getVariantId returns it as it is for
 * a recipe, and getProgramId turns it into text for a program. Each returns null for any other
 * memory type or for an empty id.
 */
package com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans;

import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference;

import java.util.List;

/**
 * What the app wrote to the grill's memory, as a memory frame gives it back. The frame, in hex,
 * is: byte 0 the frame type (02), 1 the memory type (0 empty, 1 recipe, 2 program, 3 stop), 2 the
 * step index, 3 the flags (bit 0: the id is a text id, else a number), 4-6 the cooking
 * preferences' places on the wheel (percent, 0 for none), then the recipe's or program's id.
 */
public class OptiGrillMemory {
    public static final String TAG = "MEMORY";
    public static final int PREFERENCES_COUNT = 3;

    private final int mType;
    private final byte mStepIndex;
    private final boolean mIsApiProVariant;
    private final byte[] mCookingPreferencesPercentPositions;
    private final String mIdHex;

    public OptiGrillMemory() {
        // Uses type 0 and an empty id, so both id getters return null until a frame arrives.
        this(0, (byte) 0, false, new byte[PREFERENCES_COUNT], "");
    }

    private OptiGrillMemory(int type, byte stepIndex, boolean isApiProVariant, byte[] positions, String idHex) {
        mType = type;
        mStepIndex = stepIndex;
        mIsApiProVariant = isApiProVariant;
        mCookingPreferencesPercentPositions = positions;
        mIdHex = idHex;
    }

    /**
     * @param hexFrame a memory frame, see the class comment
     */
    public static OptiGrillMemory fromFrame(String hexFrame) {
        // Reads hex characters 8 to 13 as the three preference bytes and the rest as the id; a
        // frame shorter than 14 characters makes substring throw. Example: 0201030119320041 gives
        // type 1, step 3, the text-id flag set, positions 25, 50 and 0, and id 41.
        return new OptiGrillMemory(
                ByteUtils.getIntInHexAtIndex(hexFrame, 1),
                (byte) ByteUtils.getIntInHexAtIndex(hexFrame, 2),
                (ByteUtils.getIntInHexAtIndex(hexFrame, 3) & 1) != 0,
                ByteUtils.hexToBytes(hexFrame.substring(8, 8 + 2 * PREFERENCES_COUNT)),
                hexFrame.substring(8 + 2 * PREFERENCES_COUNT));
    }

    /**
     * @return the places on the wheel of up to three preferences, 0 where there is none
     */
    public static byte[] getByteArrayFromList(List<UserCookingPreference> preferences) {
        byte[] positions = new byte[PREFERENCES_COUNT];
        // Keeps only the first three preferences and leaves 0 for missing ones: two preferences at
        // 25 and 75 give 25, 75, 0.
        for (int i = 0; i < preferences.size() && i < PREFERENCES_COUNT; i++) {
            positions[i] = (byte) preferences.get(i).getPercentInPreferencesWheel();
        }
        return positions;
    }

    public int getType() {
        return mType;
    }

    public byte getStepIndex() {
        return mStepIndex;
    }

    public boolean isApiProVariant() {
        return mIsApiProVariant;
    }

    public byte[] getCookingPreferencesPercentPositions() {
        // Returns the stored array itself, not a copy.
        return mCookingPreferencesPercentPositions;
    }

    /**
     * @return the recipe's id as stored (hex), null unless a recipe is in memory
     */
    public String getVariantId() {
        return mType == 1 && !mIdHex.isEmpty() ? mIdHex : null;
    }

    /**
     * @return the program's id, null unless a program is in memory
     */
    public String getProgramId() {
        return mType == 2 && !mIdHex.isEmpty() ? ByteUtils.convertHexToString(mIdHex) : null;
    }
}
