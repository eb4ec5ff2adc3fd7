package com.nd.hilauncherdev.kitset.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具
 */
public class ZipUtils {

	/**
	 * 将assets中的zip文件解压到目录destDir，overwrite为false时保留已存在的文件
	 */
	public static void unzipAsset(AssetManager assets, String assetName, String destDir, boolean overwrite) throws IOException {
		File dir = new File(destDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing separator stops a sibling such as "dir2" from passing the prefix check for
		// "dir".
		String root = dir.getCanonicalPath() + File.separator;
		ZipInputStream zis = new ZipInputStream(assets.open(assetName));
		try {
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(dir, entry.getName());
				// 不解压到目标目录之外
				if (!target.getCanonicalPath().startsWith(root)) {
					// Entries that resolve outside the destination, for example through "..", are
					// skipped.
					continue;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// When overwrite is false, files that already exist are left as they are.
				if (target.exists() && !overwrite) {
					continue;
				}
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					int len;
					// zis.read returns only the bytes of the current entry and gives -1 at its
					// end.
					while ((len = zis.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					// Each file is closed before the next entry is read.
					out.close();
				}
			}
		} finally {
			zis.close();
		}
	}
}
