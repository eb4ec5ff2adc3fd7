package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wallpaper.locker.app.R;

/**
 * The small bitmaps drawn over icons and views (the red "new" badge, the default app icon, the
 * APK icon), decoded once and shared.
 */
public class BadgeProvider {

    /**
     * Created lazily in getInstance, under the class lock.
     */
    private static BadgeProvider instance;

    private Bitmap badge;

    private Bitmap defaultIcon;

    private Bitmap apkIcon;

    public static synchronized BadgeProvider getInstance() {
        if (instance == null) {
            instance = new BadgeProvider();
        }
        return instance;
    }

    /** The red point marking something new. */
    public synchronized Bitmap getBadgeBitmap(Resources res) {
        // Decoded on the first call with the Resources given then. Later calls return that bitmap
        // whatever Resources they pass, so a configuration change does not decode it again.
        if (badge == null) {
            badge = BitmapFactory.decodeResource(res, R.drawable.ic_hint_new_point);
        }
        return badge;
    }

    public Bitmap getBadge(Context context) {
        return getBadgeBitmap(context.getResources());
    }

    /** The icon shown for an app whose own icon is unknown. */
    public synchronized Bitmap getDefaultIcon(Resources res) {
        if (defaultIcon == null) {
            defaultIcon = BitmapFactory.decodeResource(res, android.R.drawable.sym_def_app_icon);
        }
        return defaultIcon;
    }

    public Bitmap getDefaultIcon(Context context) {
        return getDefaultIcon(context.getResources());
    }

    /** The icon of a downloaded APK file. */
    public synchronized Bitmap getApkIcon(Context context) {
        if (apkIcon == null) {
            apkIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadmanager_apk_icon);
        }
        return apkIcon;
    }

    /**
     * Used only through the synchronized getTypeIcon, so the instance lock guards this
     * non-thread-safe map.
     */
    private final java.util.HashMap<Integer, Bitmap> typeIcons = new java.util.HashMap<Integer, Bitmap>();

    /**
     * One bitmap per resource id, decoded on first request and shared by every caller. Callers
     * must not recycle or change it.
     */
    private synchronized Bitmap getTypeIcon(Context context, int resId) {
        Bitmap b = typeIcons.get(resId);
        if (b == null) {
            b = BitmapFactory.decodeResource(context.getResources(), resId);
            // If decoding yields null, a null is stored and reads as missing, so the next call
            // decodes again.
            typeIcons.put(resId, b);
        }
        return b;
    }

    /** Type marks of recommended items: a theme, a wallpaper, a module, a web link. */
    public Bitmap getThemeIcon(Context context) {
        return getTypeIcon(context, R.drawable.carousel_type_theme);
    }

    public Bitmap getWallpaperIcon(Context context) {
        return getTypeIcon(context, R.drawable.carousel_type_wallpaper);
    }

    public Bitmap getModuleIcon(Context context) {
        return getTypeIcon(context, R.drawable.carousel_type_module);
    }

    public Bitmap getUrlIcon(Context context) {
        return getTypeIcon(context, R.drawable.carousel_type_url);
    }

    /** Download states over a folder app's icon: the icon's mask, the dimming cover, the waiting mark, the ball at the progress ring's head. */
    public Bitmap getMaskBitmap(Context context) {
        return getTypeIcon(context, R.drawable.mask_default);
    }

    public Bitmap getCoverBitmap(Context context) {
        return getTypeIcon(context, R.drawable.folder_app_download_cover);
    }

    public Bitmap getWaitingBitmap(Context context) {
        return getTypeIcon(context, R.drawable.folder_app_download_waiting);
    }

    public Bitmap getProgressBallBitmap(Context context) {
        return getTypeIcon(context, R.drawable.folder_app_progress_ball);
    }

    /** Cover and badge of a recommended (not yet installed) app in a folder. */
    public Bitmap getRecommendCoverBitmap(Context context) {
        return getTypeIcon(context, R.drawable.folder_app_recommend_cover);
    }

    public Bitmap getRecommendBadgeBitmap(Context context) {
        return getTypeIcon(context, R.drawable.folder_app_recommend_badge);
    }
}
