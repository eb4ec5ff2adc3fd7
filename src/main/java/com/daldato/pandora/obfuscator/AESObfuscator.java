package com.daldato.pandora.obfuscator;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An obfuscator that uses AES to encrypt data.
 * <p/>
 * Member functions of this class are not threadsafe, because Cipher is not
 * threadsafe.
 */
public class AESObfuscator implements Obfuscator {

  private static final String UTF8 = "UTF-8";

  private static final String CIPHER_ALGORITHM =
      "AES/CBC/PKCS5Padding";
  private static final String KEYGEN_ALGORITHM =
      "PBEWITHSHAAND256BITAES-CBC-BC";
  private static final byte[] IV =
      new byte[]{16, 74, 71, -80, 32, 101, -47, 72, 117, -14, 0, -29, 70, 65,
          -12, 74};

  // prefix used to verify that decrypted data is valid
  private static final String header =
      "com.daldato.obfuscator|";
  private Cipher mEncryptor;
  private Cipher mDecryptor;

  /**
   * @param salt       salt bytes used for key derivation
   * @param password   password used for key derivation
   */
  public AESObfuscator(byte[] salt, String password) {
    try {
      SecretKeyFactory factory =
          SecretKeyFactory.getInstance(KEYGEN_ALGORITHM);
      // Password-based derivation with 1024 iterations and a 256-bit key length.
      SecretKey sk =
          factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt,
              1024, 256));
      // Rewraps the derived key bytes as a plain AES key so the AES/CBC cipher accepts it.
      SecretKeySpec sks = new SecretKeySpec(sk.getEncoded(), "AES");
      mEncryptor = Cipher.getInstance(CIPHER_ALGORITHM);
      mEncryptor.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(IV));
      mDecryptor = Cipher.getInstance(CIPHER_ALGORITHM);
      mDecryptor.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(IV));
    } catch (GeneralSecurityException e) {
      // Checked setup failures become unchecked, so a constructed instance always holds two
      // initialized ciphers.
      throw new RuntimeException("Invalid environment", e);
    }
  }

  /**
   * Obfuscate String
   */
  @Override
  public String obfuscate(String original) {
    try {
      // Null maps to null. Otherwise the header plus the text is encoded as UTF-8 bytes and
      // encrypted. doFinal returns the cipher to its initialized state, so the next call can reuse
      // it.
      return original == null ? null :
          Base64.encode(mEncryptor.doFinal((header + original).getBytes
              (UTF8)));
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Invalid environment", e);
    } catch (GeneralSecurityException e) {
      throw new RuntimeException("Invalid environment", e);
    }
  }

  /**
   * UNObfuscate String
   */
  @Override
  public String unobfuscate(String obfuscated) throws ValidationException {
    String ret = null;
    if (obfuscated != null) {
      try {
        String original =
            new String(mDecryptor.doFinal(Base64.decode(obfuscated)),
                "UTF-8");
        // The header must sit at index 0, not merely appear somewhere in the decrypted text.
        if (original.indexOf(header) != 0) {
          throw new ValidationException(
              "Header not found (invalid data or key):" + obfuscated);
        } else {
          ret = original
              .substring(header.length(), original.length());
        }
      } catch (Base64DecoderException e) {
        throw new ValidationException(e.getMessage() + ":" + obfuscated);
      } catch (IllegalBlockSizeException e) {
        throw new ValidationException(e.getMessage() + ":" + obfuscated);
      } catch (BadPaddingException e) {
        throw new ValidationException(e.getMessage() + ":" + obfuscated);
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException("Invalid environment", e);
      }
    }
    // Null input returns null without touching the cipher.
    return ret;
  }
}
