package com.nd.hilauncherdev.menu.systemhardware;

import java.io.BufferedReader;
import java.io.FileReader;

import android.os.Build;

/**
 * 系统硬件信息
 */
public class SystemHardwareInfo {

	private static final String CPU_INFO = "/proc/cpuinfo";

	/**
	 * 硬件平台名：/proc/cpuinfo 中的 Hardware 项，读不到时用 Build.HARDWARE
	 */
	public static String getHardware() {
		String hardware = readCpuInfo(CPU_INFO, "Hardware");
		if (hardware == null || hardware.length() == 0)
			hardware = Build.HARDWARE;
		// Never null. It is empty when neither the file nor Build gives a name.
		return hardware == null ? "" : hardware;
	}

	static String readCpuInfo(String path, String key) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				// colon > 0 skips lines without a colon or starting with one. The key is matched
				// exactly after trimming, and the first match wins. "Hardware\t: abc" gives "abc".
				if (colon > 0 && line.substring(0, colon).trim().equals(key))
					return line.substring(colon + 1).trim();
			}
		} catch (Exception e) {
			// 不可读
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e) {
			}
		}
		// Null when the file can't be read or has no such key.
		return null;
	}
}
