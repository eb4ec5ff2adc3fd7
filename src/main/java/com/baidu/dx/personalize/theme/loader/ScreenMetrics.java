/*
 * Reads screen density and pixel size from the default display through LauncherApp's context, and
 * converts dp to pixels. Each value is read once and then cached in a static field, where 0 means
 * not read yet. Later calls return the first value read; a display value of 0 would be re-queried
 * on every call.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * A class processing screen info.
 */
public class ScreenMetrics {
	private static float density = 0;
	private static int cachedDpi = 0;
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	/** 
	 * Converts dp value to pixels. 
	 */
	public static int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dp * ScreenMetrics.getDensity() + 0.5f);
	}
	
	/**
	 * Gets screen density.
	 */
	public static float getDensity() {
		if (density == 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			((WindowManager)LauncherApp.getContext().getSystemService(
	                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
			density = displayMetrics.density;
		}
		
		return density;
	}
	
	/**
	 * Gets screen width.
	 */
	public static int getScreenWidth() {
		// Width and height are cached separately, so each one queries the display on its own first
		// call.
		if (screenWidth == 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			((WindowManager)LauncherApp.getContext().getSystemService(
	                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
		}
		
		return screenWidth;
	}
	
	/**
	 * Gets screen height.
	 */
	public static int getScreenHeight() {
		if (screenHeight == 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			((WindowManager)LauncherApp.getContext().getSystemService(
	                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
			screenHeight = displayMetrics.heightPixels;
		}
		
		return screenHeight;
	}
}
