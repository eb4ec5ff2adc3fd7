/*
 * Builds launcher-style icons from a named image and keeps them in an on-disk cache at
 * cacheDir/packageName/iconName. A lookup tries the disk cache first, then a file in
 * WebAppImageUtil.ICON_DIR, then a drawable resource, and last a fetch through
 * WebAppImageUtil.fetchIcon. Each image found outside the disk cache goes through decorateIcon,
 * which composes it on one shared Canvas. When the cache is enabled, the result is then queued for
 * saving through IconSaveQueue and IconSaveTask. loadIcon hands the fetch to an IconLoadTask and
 * returns the default icon at once, while loadIconOrDefault fetches on the calling thread.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeProvider;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PaintPool;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.view.icon.cache.IconProvider;
import com.nd.hilauncherdev.launcher.view.icon.cache.IconSaveQueue;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconLayoutCache;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.webapp.loader.WebAppImageUtil;
import com.wallpaper.locker.app.R;

import java.io.File;

public class IconCache {

    private static IconCache instance;

    /**
     * Square drawing bounds read from app_background_size and app_icon_size; decorateIcon uses
     * iconRect in small-icon mode.
     */
    private Rect backgroundRect;

    private Rect iconRect;

    /**
     * One Canvas reused for every decoration and guarded by synchronizing on it, since
     * decorateIcon is reached from IconLoadTask as well as from the load methods.
     */
    protected Canvas canvas;

    /**
     * Mask bounds used under a theme overlay; computed once from the first bounds used, then
     * reused.
     */
    private Rect roundRect;

    /**
     * Set only in the constructor, when cacheDir already exists; this class never creates cacheDir
     * itself, only its per-package subfolders.
     */
    boolean cacheEnabled = false;

    protected String cacheDir = LauncherApp.getBaseDir() + "/.cache/icons/";

    private IconProvider iconPool = IconProvider.getInstance();

    /**
     * Reads dimensions through AppContextHolder's context, so that holder must be ready before the
     * first getInstance call.
     */
    private IconCache() {
        File iconFile = new File(cacheDir);
        if (iconFile.exists()) {
            cacheEnabled = true;
        }
        canvas = new Canvas();
        // PaintFlagsDrawFilter clears DITHER_FLAG and sets FILTER_BITMAP_FLAG on every draw, so
        // scaled bitmaps are filtered and not dithered.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(
                Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        Resources resource = AppContextHolder.getContext().getResources();
        int backgroundSize = resource.getDimensionPixelSize(R.dimen.app_background_size);
        backgroundRect = new Rect(0, 0, backgroundSize, backgroundSize);
        int iconSize = resource.getDimensionPixelSize(R.dimen.app_icon_size);
        iconRect = new Rect(0, 0, iconSize, iconSize);
    }

    /**
     * Creates the single instance on first call, under the class lock so two threads cannot each
     * build one.
     */
    public static IconCache getInstance() {
        synchronized (IconCache.class) {
            if (instance == null) {
                instance = new IconCache();
            }
        }
        return instance;
    }

    /**
     * Returns an icon at once: a cached, local or resource image when one exists. Otherwise it
     * returns the cache's default icon while an IconLoadTask fetches in the background and reports
     * to callback, which may be null.
     */
    public Bitmap loadIcon(Context context, String iconName, String packageName, AppCache cache, IconLoadCallback callback) {
        if (StringUtils.isEmpty((CharSequence) iconName)) {
            return cache.getDefaultIcon();
        }
        Bitmap icon;
        // Cache path is cacheDir/packageName/; e.g. package "p" and icon "a.png" read cacheDir +
        // "p/a.png".
        String path =  cacheDir + packageName + "/";
        try {
            if (cacheEnabled && iconName != null && !"".equals(iconName.trim())) {
                File dir = new File(path);
                // mkdir creates one level only, which is enough because cacheEnabled means
                // cacheDir exists.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String file = path + iconName;
                if (new File(path + iconName).exists()){
                    // A zero-length or undecodable file is skipped, and the icon is rebuilt from
                    // the sources below.
                    if (new File(path + iconName).length() > 0) {
                        icon = BitmapFactory.decodeFile(file);
                        if (icon != null) {
                            return icon;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Second source: the same name under WebAppImageUtil.ICON_DIR.
        icon = BitmapFactory.decodeFile(WebAppImageUtil.ICON_DIR + iconName);
        if (icon == null) {
            // Third source: a drawable named as iconName with dots replaced by underscores, e.g.
            // "a.b.png" becomes "a_b_png".
            int resId = context.getResources().getIdentifier(iconName.replaceAll("\\.", "_"), "drawable", context.getPackageName());
            if (resId != -1) {
                icon = BitmapFactory.decodeResource(context.getResources(), resId);
            }
        }
        if (icon != null) {
            icon = decorateIcon(icon, context, packageName, LauncherSettings.getInstance().isIconMaskEnabled());
            if (icon != null && cacheEnabled) {
                saveIconToCache(iconName, path, icon);
            }
        } else {
            // With nothing found locally, the fetch goes to an IconLoadTask on ExecutorUtils'
            // cached executor; its result reaches only the callback, never this return value.
            ExecutorUtils.executeCached(new IconLoadTask(this, context, iconName, packageName, path, callback));
            return cache.getDefaultIcon();
        }
        return icon;
    }

    /**
     * Same lookup as loadIcon, but the last step calls fetchIcon on the calling thread. The
     * default icon comes back only when that fetch also yields nothing, and no callback is
     * involved.
     */
    public Bitmap loadIconOrDefault(Context context, String iconName, String packageName, AppCache cache) {
        if (StringUtils.isEmpty((CharSequence) iconName)) {
            return cache.getDefaultIcon();
        }
        String path = cacheDir + packageName + "/";
        Bitmap icon;
        try {
            if (cacheEnabled && iconName != null && !"".equals(iconName.trim())) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String file = path + iconName;
                if (new File(path + iconName).exists()) {
                    if (new File(path + iconName).length() > 0) {
                        icon = BitmapFactory.decodeFile(file);
                        if (icon != null) {
                            return icon;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        icon = BitmapFactory.decodeFile(WebAppImageUtil.ICON_DIR + iconName);
        if (icon == null) {
            int resId = context.getResources().getIdentifier(iconName.replaceAll("\\.", "_"), "drawable", context.getPackageName());
            // getIdentifier returns 0 when no such drawable exists.
            if (resId != 0) {
                try {
                    icon = BitmapFactory.decodeResource(context.getResources(), resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (icon != null) {
            icon = decorateIcon(icon, context, packageName, LauncherSettings.getInstance().isIconMaskEnabled());
            if (icon != null && cacheEnabled) {
                saveIconToCache(iconName, path, icon);
            }
        } else {
            icon = WebAppImageUtil.fetchIcon(context, iconName, WebAppImageUtil.ICON_DIR + iconName, null);
            if (icon != null) {
                icon = decorateIcon(icon, context, packageName, LauncherSettings.getInstance().isIconMaskEnabled());
                if (icon != null && cacheEnabled) {
                    saveIconToCache(iconName, path, icon);
                }
            } else {
                return cache.getDefaultIcon();
            }
        }
        return icon;
    }

    /**
     * Writes nothing here: it queues an IconSaveTask with IconSaveQueue under iconName, and the
     * PNG is written when that task runs. Callers check cacheEnabled first.
     */
    final void saveIconToCache(String iconName, String path, Bitmap icon) {
        IconSaveTask saveTask = new IconSaveTask(this, iconName, path, icon);
        IconSaveQueue.getInstance().enqueue(iconName, saveTask);
    }

    /**
     * Draws source into a new square ARGB_8888 bitmap in layers: the scaled icon, then the badge
     * in the bottom-right corner. Only when hasMask is true do the mask, the cover (skipped under
     * a theme overlay) and the background follow, each only if LauncherApp holds that bitmap.
     * Returns null only for a null source.
     */
    Bitmap decorateIcon(Bitmap source, Context context, String packageName, boolean hasMask) {
        if (source == null) {
            return null;
        }
        synchronized (canvas) {
            Rect bounds;
            // Small bounds for the "v6_small" package name or a QVGA screen; otherwise the larger
            // background bounds.
            if ("v6_small".equals(packageName) || ScreenUtil.isQvgaScreen()) {   //小图标模式
                bounds = iconRect;
            } else {
                bounds = backgroundRect;
            }
            int width = bounds.width();
            Canvas canvas = this.canvas;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            boolean hasThemeOverlay = ThemeConfig.getInstance(context).hasThemeOverlay();
            // Width and height both come from bounds.width(), since both rects are square.
            Bitmap result = Bitmap.createBitmap(width, width, config);
            canvas.setBitmap(result);
            canvas.drawBitmap(source, null, bounds, PaintPool.getDitherPaint());

            Bitmap badge = BadgeProvider.getInstance().getBadge(context);
            // The badge's top-left is the bounds' bottom-right minus the badge size, e.g. 96-pixel
            // bounds and a 20-pixel badge put it at (76, 76).
            canvas.drawBitmap(badge, bounds.right - badge.getWidth(), bounds.bottom - badge.getHeight(), PaintPool.getDitherPaint());


            if (LauncherApp.iconMask != null && hasMask) {
                // Under a theme overlay the mask is drawn into roundRect, built by inflateRect
                // with a factor of 1.25.
                if (hasThemeOverlay) {
                    if (roundRect == null) {
                        roundRect = IconLayoutCache.inflateRect(bounds, 1.25f);
                    }
                    canvas.drawBitmap(LauncherApp.iconMask, null, roundRect,
                            PaintPool.getDstInPaint(255));
                } else {
                    canvas.drawBitmap(LauncherApp.iconMask,
                            null, bounds, PaintPool.getDstInPaint(255));
                }
            }
            if (LauncherApp.iconCover != null && hasMask
                    && !hasThemeOverlay) {
                canvas.drawBitmap(LauncherApp.iconCover,
                        null, bounds, PaintPool.getDitherPaint());
            }
            if (LauncherApp.iconBackground != null && hasMask) {
                canvas.drawBitmap(LauncherApp.iconBackground,
                        null, bounds,
                        PaintPool.getDstOverPaint(255));
            }
            return result;
        }
    }



}
