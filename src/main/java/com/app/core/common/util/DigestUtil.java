package com.app.core.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing digest: the MD5 of the UTF-8 text, as lower-case hex.
 */
public class DigestUtil {

	/**
	 * Always 32 hex characters, since MD5 gives 16 bytes and each byte is written as two digits.
	 */
	public static String digest(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking to 0-255 keeps each byte to exactly two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected in practice.
			throw new IllegalStateException(e);
		}
	}
}
