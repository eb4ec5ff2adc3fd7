package com.nd.hilauncherdev.launcher.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.base.IconManager;
import com.nd.hilauncherdev.recommend.RecommendAppHelper;

import java.util.HashMap;

/**
 * Icons and labels of the installed activities, read from the package manager once and kept per
 * component. A component that can't be found (an app not installed) gets the icon that
 * RecommendAppHelper keeps for it: a recommended app's own, else the default icon.
 */
public abstract class AppCache implements IconManager {

    protected final Context appContext;

    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();

    private final HashMap<ComponentName, String> titles = new HashMap<ComponentName, String>();

    private Bitmap defaultIcon;

    public AppCache(Context context) {
        // The application context is kept so the long-lived cache holds no activity; falls back to
        // the given context when there is none.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Told when a component is installed, changed or removed (remove).
     */
    public abstract void onComponentChanged(Context context, DragDropHandler launcherHelper, ComponentName componet, boolean remove);

    @Override
    public void clearCache() {
        // Only the per-component maps are cleared; the default icon stays until reloadDefaultIcon.
        synchronized (icons) {
            icons.clear();
        }
        synchronized (titles) {
            titles.clear();
        }
    }

    public Bitmap getIcon(ComponentName component) {
        synchronized (icons) {
            // Loaded while holding the lock, so concurrent callers read a component from the
            // package manager once. An icon for a missing component is cached too and stays until
            // clearCache, even after the app installs.
            Bitmap icon = icons.get(component);
            if (icon == null) {
                icon = loadIcon(component);
                icons.put(component, icon);
            }
            return icon;
        }
    }

    public String getTitle(ComponentName component) {
        synchronized (titles) {
            String title = titles.get(component);
            if (title == null) {
                ActivityInfo info = findActivity(component);
                // Not cached: a missing component is looked up again on every call, and null is
                // returned rather than a label.
                if (info == null) {
                    return null;
                }
                CharSequence label = info.loadLabel(appContext.getPackageManager());
                // The class name stands in when the label is null.
                title = label == null ? component.getClassName() : label.toString();
                titles.put(component, title);
            }
            return title;
        }
    }

    /**
     * The icon of the activity the intent starts; the default icon when it starts none.
     */
    public Bitmap getIconForIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // Implicit intent: resolved to the activity the package manager picks, with no flags.
            ResolveInfo resolved = appContext.getPackageManager().resolveActivity(intent, 0);
            if (resolved == null || resolved.activityInfo == null) {
                return getDefaultIcon();
            }
            component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        return getIcon(component);
    }

    /** Drops the default icon and makes it again (after a theme change). */
    public synchronized Bitmap reloadDefaultIcon() {
        // Same lock as getDefaultIcon, so no caller sees the cleared field before the new icon is
        // made.
        defaultIcon = null;
        return getDefaultIcon();
    }

    public synchronized Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            defaultIcon = toBitmap(appContext.getPackageManager().getDefaultActivityIcon());
        }
        return defaultIcon;
    }

    /**
     * Key under which downloaded icons of this app are kept.
     */
    public String getIconKey() {
        return appContext.getPackageName();
    }

    public static boolean isLayoutRtl(Context context) {
        // Configuration.getLayoutDirection needs API 17 or later.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Labels get their background only on the home screen itself.
     */
    public static boolean isTextBackgroundAllowed(Context context) {
        return context instanceof BaseLauncher;
    }

    private ActivityInfo findActivity(ComponentName component) {
        try {
            return appContext.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package or activity becomes null, which callers treat as not installed.
            return null;
        }
    }

    private Bitmap loadIcon(ComponentName component) {
        ActivityInfo info = findActivity(component);
        if (info == null) {
            return RecommendAppHelper.getComponentIcon(appContext, component);
        }
        Drawable drawable = info.loadIcon(appContext.getPackageManager());
        return drawable == null ? getDefaultIcon() : toBitmap(drawable);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not copied, and shared with the drawable, so
        // callers must not recycle or change it.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; the clamp to 1 keeps createBitmap valid, so
        // such a drawable gives a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
