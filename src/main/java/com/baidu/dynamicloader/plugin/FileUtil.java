package com.baidu.dynamicloader.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 插件文件的复制与删除。
 */
public class FileUtil {

	/**
	 * 复制文件，目标目录不存在时创建。先写入临时文件，完成后再改名，避免留下半个插件包。
	 */
	public static boolean copyFile(String from, String to) {
		File src = new File(from);
		// Returns false when the source is missing or is a directory.
		if (!src.isFile()) {
			return false;
		}
		File dst = new File(to);
		File parent = dst.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		File tmp = new File(to + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			// The old target is removed first, because File.renameTo may fail when the target
			// exists.
			dst.delete();
			return tmp.renameTo(dst);
		} catch (IOException e) {
			e.printStackTrace();
			// Drops the partial temp file, so a later copy starts clean.
			tmp.delete();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	public static boolean deleteFile(String path) {
		File f = new File(path);
		// Returns false both when nothing exists and when the deletion fails.
		return f.exists() && f.delete();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
