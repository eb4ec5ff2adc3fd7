package com.nd.analytics.upload;

/**
 * Ints in packet headers are 4 bytes, high byte first.
 */
final class ByteUtil {

    /**
     * Example: 258 gives {0, 0, 1, 2}.
     */
    static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    static int bytesToInt(byte[] bytes) {
        // Masking with 0xff stops sign extension; without it the byte 0x80 would become -128 and
        // fill the high bits with ones.
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
