package com.nd.analytics.upload;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of some bytes, as 32 lower-case hex digits.
 */
final class Digest {
    private final byte[] data;

    Digest(byte[] data) {
        this.data = data;
    }

    String digest() throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking after the shift drops the sign bits: byte -1 (0xff) gives "ff", not a
            // negative digit.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
