/*
 * Computes MD5 digests of bytes or strings with a new MessageDigest on each call, and turns the
 * digest into text through HexEncoder.
 */
package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.codec.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	static MessageDigest getDigestInstance(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException nsae) {
			// A missing algorithm becomes an unchecked exception that carries only the message.
			throw new RuntimeException(nsae.getMessage());
		}
	}

	private static MessageDigest getDefaultDigest() {
		return getDigestInstance("MD5");
	}

	public static byte[] digest(byte[] msg) {
		MessageDigest messagedigest = getDefaultDigest();
		return messagedigest.digest(msg);
	}

	public static byte[] digestOfString(String msg) {
		// getBytes uses the platform default charset, so non-ASCII input can hash differently on
		// devices with different defaults.
		return digest(msg.getBytes());
	}

	public static String digestHexOf(String msg) {
		return new String(HexEncoder.encode(digestOfString(msg)));
	}
}
