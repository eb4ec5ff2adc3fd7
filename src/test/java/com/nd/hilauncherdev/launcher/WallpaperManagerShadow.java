package com.nd.hilauncherdev.launcher;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test stand-in for Robolectric's WallpaperManager shadow, which can't load on android-all 15
 * (it names an Android 16 class). It keeps the size hint and reports a static wallpaper with no
 * drawable, so the launcher can start under Robolectric; the launcher code itself runs unchanged.
 * A bitmap or resource set as the wallpaper is taken and recorded (its width, its id).
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    /**
     * Built once and kept for the whole JVM. Later calls return it whatever context they pass.
     */
    private static WallpaperManager instance;
    /**
     * setWidth and setResourceId are static and hold the last value across tests; nothing here
     * resets them.
     */
    public static int setWidth;
    public static int setResourceId;
    /**
     * -1 until suggestDesiredDimensions is called.
     */
    private int desiredWidth = -1;
    private int desiredHeight = -1;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        if (instance == null) {
            // The manager is built with no wallpaper service. Every method implemented here
            // answers without one.
            instance = ReflectionHelpers.callConstructor(WallpaperManager.class,
                    ClassParameter.from(android.app.IWallpaperManager.class, null),
                    ClassParameter.from(Context.class, context.getApplicationContext()),
                    ClassParameter.from(Handler.class, new Handler(Looper.getMainLooper())));
        }
        return instance;
    }

    @Implementation
    protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        desiredWidth = minimumWidth;
        desiredHeight = minimumHeight;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return desiredWidth;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return desiredHeight;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        // A null WallpaperInfo means no live wallpaper, that is, a static one.
        return null;
    }

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }

    @Implementation
    protected Drawable peekDrawable() {
        return null;
    }

    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
    }

    @Implementation
    protected void setWallpaperOffsetSteps(float xStep, float yStep) {
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        // Only the width is kept; the bitmap itself is not stored.
        setWidth = bitmap.getWidth();
    }

    @Implementation
    protected void setResource(int resid) {
        setResourceId = resid;
    }
}
