package com.nd.analytics.upload;

/**
 * The 16-byte head of a request packet: version, compressType, keyIndex, appId (4 bytes),
 * platformType, screenLevel, saltOffset, salt (4 bytes), one reserved byte.
 */
final class PacketHeader {
    static final byte VERSION = 1;

    byte version = VERSION;
    byte compressType = PacketEncoder.MODE_GZIP_ENCRYPT;
    byte keyIndex;
    /**
     * appId and salt each take four bytes in the head; keyIndex, appId, screenLevel and saltOffset
     * start at zero.
     */
    int appId;
    byte screenLevel;
    byte saltOffset;
    byte[] salt = new byte[4];
}
