package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.codec.HexEncoder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件内容的摘要(MD5, 十六进制), 用来判断两个文件内容是否相同
 */
public class FileDigest {

	public static String digest(String path) throws Exception {
		MessageDigest md = Md5Util.getDigestInstance("MD5");
		InputStream in = new FileInputStream(path);
		try {
			byte[] buf = new byte[8192];
			int n;
			// Reads in 8 KB chunks, so a large file is never held in memory whole.
			while ((n = in.read(buf)) != -1) {
				md.update(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// Gives 32 lowercase hex characters. Equal content always gives equal strings.
		return new String(HexEncoder.encode(md.digest()));
	}
}
