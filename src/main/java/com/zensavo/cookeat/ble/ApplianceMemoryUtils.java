/*
 * Converts a recipe id to and from the hex form a BLE appliance stores, and reads a step index and
 * an id back from a memory string. toMemoryId writes an id. getReadVariantIdAndStepIndexFromMemory
 * reads the header and passes the rest of the string to getFinalVariantId.
 */
package com.zensavo.cookeat.ble;

import com.zensavo.modble.components.ByteUtils;

/**
 * How a recipe's id is kept in a BLE appliance's memory: a numeric (old format) id as its number,
 * any other id as its text, both in hex. The memory as the Actifry gives it is: byte 0 the step
 * index, 1 the flags (bit 0: text id), then the id.
 */
public final class ApplianceMemoryUtils {

    private ApplianceMemoryUtils() {
    }

    /**
     * @return true for an id of digits only
     */
    public static boolean isOldFormat(String functionalId) {
        // Any number of at most 18 digits fits in a long, so the Long.parseLong below cannot
        // overflow.
        return functionalId != null && functionalId.matches("\\d{1,18}");
    }

    /**
     * @return the id as the memory keeps it, in hex
     */
    public static String toMemoryId(String functionalId) {
        if (isOldFormat(functionalId)) {
            String hex = Long.toHexString(Long.parseLong(functionalId));
            // Pads the hex to whole bytes: "300" gives 12c, which becomes 012c, while "255" gives
            // ff, which is left unchanged. A null id is not numeric and reaches getBytes, so
            // callers must always pass an id.
            return hex.length() % 2 == 0 ? hex : "0" + hex;
        }
        // getBytes uses the platform's default charset.
        return ByteUtils.bytesToHex(functionalId.getBytes());
    }

    /**
     * @param memoryId        the id as the memory keeps it, in hex
     * @param isApiProVariant whether it is kept as text
     * @return the recipe's id
     */
    public static String getFinalVariantId(String memoryId, boolean isApiProVariant) {
        // Numeric round trip: "012c" gives "300", because parseLong drops the padding. A hex value
        // above the largest long throws NumberFormatException.
        return isApiProVariant ? ByteUtils.convertHexToString(memoryId) : String.valueOf(Long.parseLong(memoryId, 16));
    }

    /**
     * @return the recipe and step the memory holds, or null when it holds none or can't be read
     */
    public static VariantAndStepFromMemory getReadVariantIdAndStepIndexFromMemory(String memory) {
        if (memory == null || memory.length() <= 4) {
            return null;
        }
        try {
            int stepIndex = ByteUtils.getIntInHexAtIndex(memory, 0);
            boolean isText = (ByteUtils.getIntInHexAtIndex(memory, 1) & 1) != 0;
            // substring(4) skips the two header bytes, which are four hex characters, and bit 0 of
            // the flags byte chooses between text and number.
            return new VariantAndStepFromMemory(getFinalVariantId(memory.substring(4), isText), stepIndex);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static class VariantAndStepFromMemory {
        public final String variantId;
        public final int stepIndex;

        VariantAndStepFromMemory(String variantId, int stepIndex) {
            this.variantId = variantId;
            this.stepIndex = stepIndex;
        }
    }
}
