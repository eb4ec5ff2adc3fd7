/*
 * Lazily loads launcher bitmaps and keeps them for reuse: app resources (notice background, update
 * dot, new-install flag, any resource id) through soft references, and folder backgrounds and
 * encrypt masks built from the current ThemeManager2 theme through weak references. Each getter
 * rebuilds its bitmap when the reference is missing or cleared by the garbage collector; each
 * reload method drops the reference first so the next read uses the current theme. Icon mask,
 * background and cover go into static LauncherApp fields, and the dock background is pushed to the
 * views registered for it. One shared instance comes from getInstance.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.theme.ThemeManager2;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class IconBitmapCache {

    /**
     * Soft reference, so the decoded bitmap survives until memory runs low; null until the first
     * getNoticeBackground call.
     */
    private SoftReference noticeBackground;

    /**
     * 最新装机标志
     */
    private SoftReference newInstalledFlag;

    /**
     * 资源图
     */
    private SoftReference updateRedDot;

    /**
     * 桌面文件夹内容区域可自定义背景(Theme - panda_folder_background)
     */
    private WeakReference folderBackground;

    /**
     * 抽屉文件夹内容区域可自定义背景(Theme - panda_android_folder_background)
     */
    private WeakReference androidFolderBackground;

    /**
     * 桌面文件夹加密可自定义背景(Theme - panda_folder_encript_mask)
     */
    private WeakReference folderEncryptMask;

    /**
     * 抽屉文件夹加密可自定义背景(Theme - panda_android_folder_encript_mask)
     */
    private WeakReference androidFolderEncryptMask;

    /**
     * 桌面文件夹背景(Theme - panda_folder_background)
     */
    private WeakReference folderBackgroundAlt;

    /**
     * 桌面文件夹加密背景(Theme - panda_folder_encript_mask)
     */
    private WeakReference folderEncryptMaskAlt;

    /**
     * 资源缓存
     */
    private SparseArray drawableCache = new SparseArray();

    /**
     * Created on the first getInstance call and not replaced afterwards.
     */
    private static IconBitmapCache instance;

    public static IconBitmapCache getInstance() {
        if (instance == null) {
            instance = new IconBitmapCache();
        }
        return instance;
    }

    private IconBitmapCache() {
    }

    /**
     * Decodes app_notice_bg on the first call and again whenever the soft reference has been
     * cleared; otherwise returns the cached bitmap without touching resources. If decoding yields
     * null, the reference holds null and the next call decodes again.
     */
    public Bitmap getNoticeBackground() {

        if (noticeBackground == null) {
        	Resources resources = LauncherApp.getContext().getResources();
        	noticeBackground = new SoftReference(BitmapFactory.decodeResource(resources, R.drawable.app_notice_bg));
            return (Bitmap) noticeBackground.get();
        } else if (noticeBackground.get() == null) {
            noticeBackground.clear();
            noticeBackground = null;
            Resources resources = LauncherApp.getContext().getResources();
        	noticeBackground = new SoftReference(BitmapFactory.decodeResource(resources, R.drawable.app_notice_bg));
            return (Bitmap) noticeBackground.get();
        } else {
            return (Bitmap) noticeBackground.get();
        }

    }

    /**
     * Same three-way pattern as getNoticeBackground, for the update_red_dot resource.
     */
    public Bitmap getUpdateRedDot() {

        if (updateRedDot == null) {

        	Context context = LauncherApp.getContext();
        	updateRedDot = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.update_red_dot));
            return (Bitmap) updateRedDot.get();
        } else if (updateRedDot.get() == null) {
            updateRedDot.clear();
            updateRedDot = null;
            Context context = LauncherApp.getContext();
        	updateRedDot = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.update_red_dot));
            return (Bitmap) updateRedDot.get();
        } else {
            return (Bitmap) updateRedDot.get();
        }

    }

    /**
     * Caches one soft reference per resource id. The resource must resolve to a BitmapDrawable,
     * otherwise the cast throws ClassCastException; its bitmap is taken as is rather than decoded
     * separately.
     */
    public Bitmap getDrawableBitmap(int resId) {
        Bitmap bitmap;
        SoftReference sf = (SoftReference) drawableCache.get(resId);
        // A missing entry and a cleared reference are handled alike: the bitmap is fetched again
        // and put under the same key, replacing the stale reference.
        if (sf == null || sf.get() == null) {
            BitmapDrawable d = (BitmapDrawable) LauncherApp.getContext()
                    .getResources().getDrawable(resId);
            bitmap = d.getBitmap();

            drawableCache.put(resId, new SoftReference(bitmap));
        } else {
            bitmap = (Bitmap) sf.get();
        }

        return bitmap;
    }

    /**
     * Same pattern again, for new_installed_flag.
     */
    public Bitmap getNewInstalledFlag() {

        if (newInstalledFlag == null) {
			Context context = LauncherApp.getContext();
			newInstalledFlag = new SoftReference(
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.new_installed_flag));
            return (Bitmap) newInstalledFlag.get();
        } else if (newInstalledFlag.get() == null) {
            newInstalledFlag.clear();
            newInstalledFlag = null;
			Context context = LauncherApp.getContext();
			newInstalledFlag = new SoftReference(
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.new_installed_flag));
            return (Bitmap) newInstalledFlag.get();
        } else {
            return (Bitmap) newInstalledFlag.get();
        }

    }

    /**
     * 桌面文件夹内容区域可自定义背景
     */
    public Bitmap getFolderBackground(Resources resources) {
        // Weak reference: the bitmap stays cached only while something else holds it strongly,
        // then gets rebuilt from the theme's panda_folder_background drawable.
        if (folderBackground == null) {
            folderBackground = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_background")));
        }
        // Also runs right after creation, so when the theme yields no bitmap the lookup happens
        // twice in one call and null is returned.
        if (folderBackground.get() == null) {
            folderBackground.clear();
            folderBackground = null;
            folderBackground = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_background")));
        }
        return (Bitmap) folderBackground.get();
    }

    /**
     * 抽屉文件夹内容区域可自定义背景(Theme - panda_android_folder_background)
     */
    public Bitmap getAndroidFolderBackground(Resources resources) {
        // Same pattern as getFolderBackground, reading panda_android_folder_background.
        if (androidFolderBackground == null) {
            androidFolderBackground = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_android_folder_background")));
        }
        if (androidFolderBackground.get() == null) {
            androidFolderBackground.clear();
            androidFolderBackground = null;
            androidFolderBackground = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_android_folder_background")));
        }
        return (Bitmap) androidFolderBackground.get();
    }

    /**
     * Dropping the reference forces a fresh theme read; otherwise a bitmap from the previous theme
     * that is still reachable would be returned.
     */
    public Bitmap reloadFolderBackground(Resources resources) {
        folderBackground = null;
        return getFolderBackground(resources);
    }

    /**
     * 图标的裁剪蒙版、背景与前景罩取自当前主题(panda_icon_*_mask), 存于 LauncherApp 供绘制图标使用
     */
    public Bitmap reloadIconMask(Resources resources) {
        // Overwrites the shared LauncherApp.iconMask, so every later reader of that field sees the
        // current theme's mask; the returned value is that same field.
        LauncherApp.iconMask = BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_icon_cut_mask"));
        return LauncherApp.iconMask;
    }

    /**
     * Same for the background mask stored in LauncherApp.iconBackground.
     */
    public Bitmap reloadIconBackground(Resources resources) {
        LauncherApp.iconBackground = BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_icon_background_mask"));
        return LauncherApp.iconBackground;
    }

    /**
     * Same for the foreground mask stored in LauncherApp.iconCover.
     */
    public Bitmap reloadIconCover(Resources resources) {
        LauncherApp.iconCover = BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_icon_foreground_mask"));
        return LauncherApp.iconCover;
    }

    /**
     * 托盘背景(Theme - pandahome_style_dock_bg): the views registered for it with ThemeManager2 (the
     * dock) take it as their background.
     */
    public Drawable reloadDockBackground(Resources resources) {
        // Fetched once, so every registered view receives the same Drawable object.
        Drawable background = ThemeManager2.getInstance().getThemeDrawable("pandahome_style_dock_bg");
        // the views take it on the main thread, also when a theme is applied from a worker thread
        Runnable setBackgrounds = () -> {
            for (Object view : ThemeManager2.getInstance().getListeners("pandahome_style_dock_bg")) {
                // Listeners that are not Views are skipped.
                if (view instanceof View) {
                    ((View) view).setBackgroundDrawable(background);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setBackgrounds.run();
        } else {
            // When posted, this method returns before the views are updated; the returned drawable
            // is the one they will receive.
            new Handler(Looper.getMainLooper()).post(setBackgrounds);
        }
        return background;
    }

    /** The icon of apps that have none is made again by the application's icon cache. */
    public Bitmap reloadDefaultIcon(Resources resources) {
        Object cache = LauncherApp.getAppCache();
        // Any other kind of app cache, or none, yields null.
        return cache instanceof AppCache ? ((AppCache) cache).reloadDefaultIcon() : null;
    }

    /**
     * Resets only the drawer folder reference; the desktop folder caches are left as they are.
     */
    public Bitmap reloadAndroidFolderBackground(Resources resources) {
        androidFolderBackground = null;
        return getAndroidFolderBackground(resources);
    }

    /**
     * Resets only folderBackgroundAlt; folderBackground reads the same theme key but keeps its own
     * reference and is not refreshed here.
     */
    public Bitmap reloadFolderBackgroundAlt(Resources resources) {
        folderBackgroundAlt = null;
        return getFolderBackgroundAlt(resources);
    }

    /**
     * Desktop folder encrypt mask from panda_folder_encript_mask, with the same weak-reference
     * rebuild as getFolderBackground.
     */
    public Bitmap getFolderEncryptMask(Resources resources) {
        if (folderEncryptMask == null) {
            folderEncryptMask = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }
        if (folderEncryptMask.get() == null) {
            folderEncryptMask.clear();
            folderEncryptMask = null;
            folderEncryptMask = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }
        return (Bitmap) folderEncryptMask.get();
    }

    /**
     * Drawer counterpart, reading panda_android_folder_encript_mask.
     */
    public Bitmap getAndroidFolderEncryptMask(Resources resources) {
        if (androidFolderEncryptMask == null) {
            androidFolderEncryptMask = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_android_folder_encript_mask")));
        }

        if (androidFolderEncryptMask.get() == null) {
            androidFolderEncryptMask.clear();
            androidFolderEncryptMask = null;
            androidFolderEncryptMask = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_android_folder_encript_mask")));
        }

        return (Bitmap) androidFolderEncryptMask.get();
    }

    /**
     * Clears only folderEncryptMask; folderEncryptMaskAlt is refreshed by its own reload method.
     */
    public Bitmap reloadFolderEncryptMask(Resources resources) {
        folderEncryptMask = null;
        return getFolderEncryptMask(resources);
    }

    public Bitmap reloadAndroidFolderEncryptMask(Resources resources) {
        androidFolderEncryptMask = null;
        return getAndroidFolderEncryptMask(resources);
    }

    public Bitmap reloadFolderEncryptMaskAlt(Resources resources) {
        folderEncryptMaskAlt = null;
        return getFolderEncryptMaskAlt(resources);
    }

    /**
     * Reads the same key as getFolderBackground but through a separate weak reference, so the two
     * may hold different Bitmap objects, for example one built before and one after a theme
     * change.
     */
    public Bitmap getFolderBackgroundAlt(Resources resources) {
        if (folderBackgroundAlt == null) {
            folderBackgroundAlt = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_background")));
        }
        if (folderBackgroundAlt.get() == null) {
            folderBackgroundAlt.clear();
            folderBackgroundAlt = null;
            folderBackgroundAlt = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_background")));
        }
        return (Bitmap) folderBackgroundAlt.get();
    }

    /**
     * Alt counterpart of getFolderEncryptMask, with the same separate-reference behaviour.
     */
    public Bitmap getFolderEncryptMaskAlt(Resources resources) {
        if (folderEncryptMaskAlt == null) {
            folderEncryptMaskAlt = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }
        if (folderEncryptMaskAlt.get() == null) {
            folderEncryptMaskAlt.clear();
            folderEncryptMaskAlt = null;
            folderEncryptMaskAlt = new WeakReference(BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }
        return (Bitmap) folderEncryptMaskAlt.get();
    }

}
