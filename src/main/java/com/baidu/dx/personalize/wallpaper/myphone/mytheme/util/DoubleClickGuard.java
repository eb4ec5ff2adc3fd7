/*
 * Reports a double click when called within 1000 ms of the previous call. Every call resets the
 * shared static timestamp.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.util;

public class DoubleClickGuard {

	private static long lastClickTime = 0;

	public static boolean isDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		lastClickTime = time;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		return false;
	}
}
