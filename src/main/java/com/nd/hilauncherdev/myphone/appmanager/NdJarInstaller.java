/*
 * Keeps a copy of the bundled nd.jar asset in the app's data files directory, which the root
 * uninstall commands put on CLASSPATH. ensureNdJarInstalled copies the asset when the file is
 * missing, or when the file's size differs from the asset's as measured by available() on both
 * streams. Failures are printed and otherwise ignored.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * nd.jar 安装器
 * 
 */
public class NdJarInstaller {

	/**
	 * If the files directory is missing, it is created with mkdir, one level only, before the
	 * first copy.
	 */
	public static void ensureNdJarInstalled(Context context) {
		File file = new File(getAppDataDir(context) + "/files/" + "nd.jar");
		if (!file.exists()) {
			File dir = new File(getAppDataDir(context) + "/files");
			if (!dir.exists()) {
				dir.mkdir();
			}
			copyAssetToDataDir(context, "nd.jar");
			return;
		}
		if (!isAssetSameSize(context, file, "nd.jar")) {
			copyAssetToDataDir(context, "nd.jar");
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns 0 or less. For example, a 2500-byte asset is
	 * written as 1024, 1024 and 452 bytes. If the asset cannot be opened, nothing is written.
	 */
	public static void copyAssetToDataDir(Context context, String fileName) {
		InputStream inputStream;
		FileOutputStream outputStream;
		int length;
		try {
			inputStream = context.getAssets().open(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			outputStream = new FileOutputStream(getAppDataDir(context) + "/files/" + fileName);
			byte[] bytes = new byte[1024];
			while (true) {
				if ((length = inputStream.read(bytes)) <= 0) {
					break;
				}
				outputStream.write(bytes, 0, length);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when both available() counts match. Any I/O error yields false, which
	 * leads ensureNdJarInstalled to copy again.
	 */
	public static boolean isAssetSameSize(Context context, File file, String fileName) {
		boolean isSame = false;
		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			int size;
			try {
				size = fileInputStream.available();
			} finally {
				fileInputStream.close();
			}
			InputStream assetInputStream = context.getAssets().open(fileName);
			int assetsSize;
			try {
				assetsSize = assetInputStream.available();
			} finally {
				assetInputStream.close();
			}
			isSame = (size == assetsSize);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isSame;
	}

	/**
	 * Joins Environment.getDataDirectory(), "/data/" and the package name. A null context yields
	 * "".
	 */
	public static String getAppDataDir(Context context) {
		if (context == null) {
			return "";
		}
		return Environment.getDataDirectory() + "/data/" + context.getPackageName();
	}
}
