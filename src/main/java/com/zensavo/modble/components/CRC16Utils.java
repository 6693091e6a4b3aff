/*
 * Computes the 16-bit CRC of a hex-encoded frame bit by bit, with no lookup table.
 */
package com.zensavo.modble.components;

/**
 * CRC-16/CCITT (polynomial 0x1021, start value 0xFFFF) of a frame written in hex.
 */
public final class CRC16Utils {

    private CRC16Utils() {
    }

    /**
     * @return the CRC of the frame's bytes, as four hex characters
     */
    public static String createHexCRC16(String hexData) {
        int crc = 0xFFFF;
        for (byte b : ByteUtils.hexToBytes(hexData)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // Bits shifted above bit 15 never move back down, so they cannot change the low 16
                // bits, and the final mask drops them. An empty frame returns FFFF.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format("%04X", crc & 0xFFFF);
    }
}
