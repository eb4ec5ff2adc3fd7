package com.nd.analytics.upload;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS#5 padding, for packet bodies.
 */
final class SymmetricCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final byte[] key;

    SymmetricCipher(byte[] key) {
        this.key = key;
    }

    byte[] encrypt(byte[] iv, byte[] src) throws InvalidKeyException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // Padding rounds up to whole 16-byte blocks: 20 bytes in give 32 out, and 16 give 32.
        return cipher(Cipher.ENCRYPT_MODE, iv).doFinal(src);
    }

    byte[] decrypt(byte[] iv, byte[] raw, int offset, int len) throws InvalidKeyException,
            InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {
        // A wrong key or IV usually shows up as BadPaddingException.
        return cipher(Cipher.DECRYPT_MODE, iv).doFinal(raw, offset, len);
    }

    private Cipher cipher(int mode, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // Each call gets a new Cipher, because a Cipher holds state and must not be shared across
        // threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
