package com.nd.hilauncherdev.kitset.codec;

/**
 * 字节转小写十六进制
 */
public class HexEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static char[] encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops sign extension. Byte 0xF3 is -13; -13 >> 4 is -1, and & 0x0f gives
            // 15, which is 'f'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return out;
    }
}
