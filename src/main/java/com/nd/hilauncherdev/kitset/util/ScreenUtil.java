/*
 * Answers screen-size and density questions for the launcher. Most checks go through getScreenWH,
 * which reads the default display from the application context and returns the shorter side as
 * width and the longer side as height, falling back to 720x1280. getMetrics does the same swap on
 * a full DisplayMetrics. The context-based helpers read the resources' metrics instead, and
 * dipToPx and spToPx cache the density from their first call. Two helpers copy or return a View's
 * drawing cache as a Bitmap.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.nd.hilauncherdev.launcher.base.LauncherApp;

public class ScreenUtil {

    private static final int DEFAULT_TEXTSIZE = 25;

    /**
     * 默认的屏幕宽高
     */
    private static final int WIDTH_DEFAULT = 720;
    private static final int HEIGHT_DEFAULT = 1280;

    /**
     * Zero means not yet read; dipToPx and spToPx fill these on first use and ignore the contexts
     * passed on later calls.
     */
    private static float cachedDensity = 0f;
    private static float cachedScaledDensity = 0f;

    /**
     * 获取屏幕DisplayMetrics，宽取较短的一边
     *
     */
    public static DisplayMetrics getMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Context context = LauncherApp.getAppContext();
        // Without a context the DisplayMetrics is returned unfilled.
        if (context == null) {
            Log.e("ScreenUtil.getMetrics", "ApplicationContext is null!");
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display disp = windowManager.getDefaultDisplay();
            disp.getMetrics(displayMetrics);

            // Width and height are put in portrait order whatever the rotation, so a 1920x1080
            // landscape display gives 1080x1920, while density and the other fields keep the
            // display's values.
            boolean portrait = disp.getWidth() < disp.getHeight();
            int width = portrait ? disp.getWidth() : disp.getHeight();
            int height = portrait ? disp.getHeight() : disp.getWidth();

            displayMetrics.widthPixels = width;
            displayMetrics.heightPixels = height;
        }
        return displayMetrics;
    }

    public static float getDensity() {
        return getMetrics().density;
    }

    public static int getDefaultTextSize() {
        return DEFAULT_TEXTSIZE;
    }

    /**
     * 获取宽屏下的屏幕宽高，返回为双倍的宽，单倍高的尺寸
     *
     */
    public static int[] getDoubleWidthScreenSize() {
        int[] screenSize = getScreenWH();
        // For example, 720x1280 gives {1440, 1280}.
        return new int[]{screenSize[0] * 2, screenSize[1]};
    }

    /**
     * 获取屏幕尺寸，宽取较短的一边
     *
     */
    public static int[] getScreenWH() {
        // This fallback is returned when there is no context or reading the display throws.
        int[] screenSize = {WIDTH_DEFAULT, HEIGHT_DEFAULT};
        try {
            Context context = LauncherApp.getAppContext();
            if (context == null) {
                Log.e("ScreenUtil.getScreenWH", "ApplicationContext is null!");
            } else {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display disp = windowManager.getDefaultDisplay();
                boolean portrait = disp.getWidth() < disp.getHeight();
                int width = portrait ? disp.getWidth() : disp.getHeight();
                int height = portrait ? disp.getHeight() : disp.getWidth();
                screenSize = new int[]{width, height};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    /**
     * 判断屏幕的宽是否大于等于480pixs
     *
     */
    public static boolean isWidthAtLeast480() {
        int[] screenSize = getScreenWH();
        return screenSize[0] >= 480;
    }

    /**
     * 判断是否长屏
     */
    public static boolean isTallScreen() {
        int[] screenSize = getScreenWH();
        // A height of 960 or more counts as tall, except when the short side is exactly 640:
        // 720x1280 is tall, 640x960 is not.
        return screenSize[1] >= 960 && screenSize[0] != 640;
    }

    /**
     * 判断是否宽屏
     */
    public static boolean isExtraWideScreen() {
        return getScreenWH()[0] > 960;
    }

    /**
     * 是否一个很宽（宽屏）但是DisplayMetrics.density很小（低密度）的设备
     *
     * @return 是则返回true
     */
    public static boolean isWideLowDensity() {
        // For example, 1080 wide at density 2.0 gives true, while the same width at density 3.0
        // gives false.
        return isExtraWideScreen() && getDensity() < 2.5f;
    }

    /**
     * 判断屏幕的宽是否大于等于720pixs
     *
     */
    public static boolean isWidthAtLeast720() {
        int[] screenSize = getScreenWH();
        return screenSize[0] >= 720;
    }

    /**
     * 屏幕宽度大于等于720且density不大于1.5
     *
     */
    public static boolean isWidthAtLeast720LowDensity() {
        // Both bounds are inclusive: 720 wide at density 1.5 gives true, while 720 wide at 2.0
        // gives false.
        return isWidthAtLeast720() && getDensity() <= 1.5f;
    }

    /**
     * 判断是否是窄屏
     *
     * @return 宽度小于320返回true，否则返回false
     */
    public static boolean isNarrowScreen() {
        return getScreenWH()[0] < 320;
    }

    /**
     * 是否是320x480分辨率的手机
     */
    public static boolean isQvgaScreen() {
        int[] arrPx = getScreenWH();
        return arrPx[0] == 320 && arrPx[1] == 480;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = getDisplayMetrics(context);
        // The configuration's orientation, not the display's, decides which metrics side is the
        // portrait width; in landscape the metrics' height is the shorter side.
        if (isLandscape(context)) {
            return metric.heightPixels;
        } else {
            return metric.widthPixels;
        }
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metric = getDisplayMetrics(context);
        if (isLandscape(context)) {
            return metric.widthPixels;
        } else {
            return metric.heightPixels;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 将View视图截图成Bitmap图片
     */
    public static Bitmap captureView(View view) {
        Bitmap cap = null;
        // Focus and pressed state are cleared so they do not show in the capture.
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        // A zero background keeps the cache transparent; a nonzero old color means the existing
        // cache was drawn over that color, so it is destroyed to force a rebuild.
        view.setDrawingCacheBackgroundColor(0);
        if(color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap != null) {
            try {
                // The drawing cache belongs to the view and is freed below, so a copy is returned;
                // an allocation failure leaves the result null.
                cap = Bitmap.createBitmap(cacheBitmap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Restores the view's caching flag and background color after the copy is taken.
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return cap;
    }

    public static Bitmap getDrawingCacheBitmap(View view) {
        // An existing cache is returned as is; otherwise drawing cache is enabled on the view,
        // left enabled, and built, and the result may still be null.
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.clearFocus();
            view.setPressed(false);
            view.setWillNotCacheDrawing(false);
            view.setDrawingCacheEnabled(true);
            int i = view.getDrawingCacheBackgroundColor();
            if (i != 0) {
                view.destroyDrawingCache();
                view.setDrawingCacheBackgroundColor(0);
            }
            view.buildDrawingCache();
            Bitmap rebuiltBitmap = view.getDrawingCache();
            if (rebuiltBitmap == null) {
                rebuiltBitmap = null;
            }
            cacheBitmap = rebuiltBitmap;
        }
        return cacheBitmap;
    }

    public static int dip2px(Context mContext, float dip) {
        return dipToPx(mContext, dip);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getMetrics();
    }

    /** 宽不足 320 像素 */
    public static boolean isSmallScreen() {
        return isNarrowScreen();
    }

    /** 密度高于 hdpi */
    public static boolean isHighDensity() {
        return getDensity() > 1.5f;
    }

    /** 宽至少 720 像素 */
    public static boolean isLargeScreen() {
        return isWidthAtLeast720();
    }

    public static int dipToPx(Context mContext, float dip) {
    	// Rounds half up for positive values: density 1.5 and 3 dip gives 4.5 + 0.5 = 5 px, and
    	// density 2.0 and 0.3 dip gives 0.6 + 0.5, which truncates to 1.
    	if (cachedDensity > 0) {
    		return (int) (cachedDensity * dip + 0.5f);
		} else {
			cachedDensity = mContext.getResources().getDisplayMetrics().density;
			return (int) (cachedDensity * dip + 0.5f);
		}
    }
    
    public static int spToPx(Context mContext, float sp) {
    	if (cachedScaledDensity > 0) {
    		return (int) (cachedScaledDensity * sp + 0.5f);
		} else {
			// Uses scaledDensity, which includes the user's font-size scale; it is read once and
			// reused on later calls.
			cachedScaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
			return (int) (cachedScaledDensity * sp + 0.5f);
		}
    }

}
