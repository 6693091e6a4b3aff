/*
 * String helpers for BLE frames held as hex text: reading bytes at byte indexes, and converting
 * between hex and text or byte arrays.
 */
package com.zensavo.modble.components;

/**
 * Reads bytes out of a frame written in hex, two characters a byte; indexes count bytes.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * @return the two hex characters of the byte at index
     */
    public static String getHexInByteAtIndex(String hexFrame, int index) {
        // Byte index n covers characters 2n and 2n+1, so index 2 of 0A1B2C is 2C.
        return hexFrame.substring(index * 2, index * 2 + 2);
    }

    /**
     * @return the unsigned value of the byte at index
     */
    public static int getIntInHexAtIndex(String hexFrame, int index) {
        // Two hex digits parse to 0..255, so the byte comes back unsigned: FF gives 255.
        return Integer.parseInt(getHexInByteAtIndex(hexFrame, index), 16);
    }

    /**
     * @return the big-endian value of the bytes from start to end, both included
     */
    public static int getIntInHexAtRange(String hexFrame, int start, int end) {
        // Start 1 and end 2 in 0A1B2C read 1B2C, which is 6956. The value is parsed as a long and
        // cast to int, which keeps the low 32 bits, so FFFFFFFF gives -1.
        return (int) Long.parseLong(hexFrame.substring(start * 2, end * 2 + 2), 16);
    }

    /**
     * @return the text whose character codes the hex bytes are
     */
    public static String convertHexToString(String hex) {
        StringBuilder text = new StringBuilder();
        // The i + 1 < length test drops a trailing odd digit.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return text.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps values above 7F, so FF becomes -1; because the length is halved, an
            // odd last digit is ignored.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF undoes the sign, so -1 prints as FF; the output is upper-case, two digits
            // per byte.
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
