/*
 * Resolves launcher shortcut icons to bitmaps and classifies shortcuts by the action of their
 * intent. The resolve methods share one lookup chain: the current theme's drawable for the key,
 * else the tray-expand drawable from the theme resource manager when the key is a tail of that
 * name, else the IconProvider icon for this app's own package. Results are stored in the
 * shortcut's cachedIcon and handed back without any lookup while its usingCachedIcon flag is set.
 * isDefaultIcon is set along the way to mark fallback icons.
 */
package com.nd.hilauncherdev.app.iconload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.app.NewMaskManager;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.prompt.PromptDao;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.cache.IconProvider;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.ThemeManager2;

/**
 * 本地图标加载实现类
 */
public class IconBitmapLoader {

    public static boolean isDailyFreshNews(ShortcutInfo shortcutInfo) {
        // False for a null shortcut or a null intent; otherwise the intent action must match the
        // string exactly, including case.
        return shortcutInfo != null && shortcutInfo.intent != null && "com.daldato.dxhome.DAILY_FRESH_NEWS".equals(shortcutInfo.intent.getAction());
    }

    public static boolean isAppStore(ShortcutInfo shortcutInfo) {
        return shortcutInfo != null && shortcutInfo.intent != null && "com.daldato.dxhome.APP_STORE".equals(shortcutInfo.intent.getAction());
    }

    public static boolean isDailyFreshNewsEnabled(ShortcutInfo shortcutInfo) {
        // Needs both the action match and PromptDao.mode equal to 1 at the moment of the call, so
        // the answer can change as that static field changes.
        return isDailyFreshNews(shortcutInfo) && PromptDao.mode == 1;
    }

    /**
     * 是否响铃切换图标
     */
    public static boolean isRingModeAction(ShortcutInfo shortcutInfo) {
        // Uses the same null-safe exact action match as the other predicates, so a shortcut with
        // no intent is never treated as a toggle.
        if (shortcutInfo != null && shortcutInfo.intent != null)
            return "com.daldato.dxhome.SETTING_RING_MODE_TRI".equals(shortcutInfo.intent.getAction());
        return false;
    }

    /**
     * 是否静音切换图标
     */
    public static boolean isSilenceModeAction(ShortcutInfo shortcutInfo) {
        if (shortcutInfo != null && shortcutInfo.intent != null)
            return "com.daldato.dxhome.SILENCE_MODE_TRI".equals(shortcutInfo.intent.getAction());
        return false;
    }

    /**
     * 是否震动切换图标
     */
    public static boolean isVibrationModeAction(ShortcutInfo shortcutInfo) {
        if (shortcutInfo != null && shortcutInfo.intent != null)
            return "com.daldato.dxhome.VIBRATION_MODE_TRI".equals(shortcutInfo.intent.getAction());
        return false;
    }

    /**
     * 是否蓝牙切换图标
     */
    public static boolean isBluetoothAction(ShortcutInfo shortcutInfo) {
        if (shortcutInfo != null && shortcutInfo.intent != null)
            return "com.daldato.dxhome.BLUETOOTH_TRI".equals(shortcutInfo.intent.getAction());
        return false;
    }

    /**
     * 是否GPS切换图标
     */
    public static boolean isGpsAction(ShortcutInfo shortcutInfo) {
        if (shortcutInfo != null && shortcutInfo.intent != null)
            return "com.daldato.dxhome.GPS_TRI".equals(shortcutInfo.intent.getAction());
        return false;
    }

    /**
     * 是否Wifi切换图标
     */
    public static boolean isWifiModeAction(ShortcutInfo shortcutInfo) {
        if (shortcutInfo != null && shortcutInfo.intent != null)
            return "com.daldato.dxhome.WIFI_MODE_TRI".equals(shortcutInfo.intent.getAction());
        return false;
    }

    /**
     * 是否亮度切换图标
     */
    public static boolean isBrightnessAction(ShortcutInfo shortcutInfo) {
        if (shortcutInfo != null && shortcutInfo.intent != null)
            return "com.daldato.dxhome.BRIGHTNEES_TRI".equals(shortcutInfo.intent.getAction());
        return false;
    }

    /**
     * 是否是网络数据切换的Action
     */
    public static boolean isDataConnectionAction(ShortcutInfo itemInfo) {
        // Matches only the data-connection toggle action; other toggle actions return false here.
        if (itemInfo != null && itemInfo.intent != null)
            return "com.daldato.dxhome.SETTING_CONN_DATA".equals(itemInfo.intent.getAction());
        return false;
    }

    /**
     * 判断快捷方式是否被安装.
     */
    public static boolean isPackageInstalled(final Context context, final ShortcutInfo shortcutInfo) {
        // A shortcut without a package name counts as not installed, and the package manager is
        // never asked.
        if (shortcutInfo != null && shortcutInfo.packageName != null) {
            return PackageUtil.isPackageInstalled(context, shortcutInfo.packageName);
        }

        return false;
    }

    public static boolean isSpecialItem(final ShortcutInfo shortcutInfo) {
        // Special when NewMaskManager reports either of its two one-key phone checks for the item;
        // a null item is never special.
        return shortcutInfo != null && (NewMaskManager.getInstance().isOneKeyPhoneNeed(shortcutInfo)
                || NewMaskManager.getInstance().isOneKeyPhonePlay(shortcutInfo));
    }

    /**
     * 解析图标
     */
    public static Bitmap resolveItemIcon(final ShortcutInfo itemInfo, final IconStateHolder stateHolder, final String key) {
        Bitmap bitmap = null;
        // A null item always goes through the full lookup because there is nothing to cache on. A
        // flagged item returns its stored bitmap even when that bitmap is null.
        if (itemInfo == null || !itemInfo.usingCachedIcon) {
            // The current theme's own drawable for the key takes priority; when it is found, the
            // item is marked as not using a default icon.
            Drawable d = com.nd.hilauncherdev.theme.ThemeManager2.getInstance().getCurrentTheme().getResourceManager().findDrawable(key, false);
            if (null == d) {
                if (itemInfo != null) {
                    itemInfo.isDefaultIcon = true;
                }
                String resP = AppContextHolder.getContext().getPackageName();
                // The literal is the receiver, so this holds when key is a tail of that name. Both
                // "pandahome_style_icon_tray_expand" and "icon_tray_expand" take this branch,
                // which reads the drawable through getDrawable and sizes it with createIconBitmap.
                // A missing drawable leaves bitmap null.
                if ("pandahome_style_icon_tray_expand".endsWith(key)) {
                    Drawable drawable = ThemeManager2.getInstance().getCurrentTheme().getResourceManager().getDrawable(key);
                    if (drawable != null) {
                        bitmap = BitmapUtils.createIconBitmap(drawable, AppContextHolder.getContext());
                    }
                } else {
                    // Any other key falls back to IconProvider, with this app's own package name
                    // passed as the resource package.
                    bitmap = IconProvider.getInstance().loadIcon(AppContextHolder.getContext(), key, resP);
                }
            } else {
                if (itemInfo != null) {
                    itemInfo.isDefaultIcon = false;
                }
                bitmap = BitmapUtils2.drawableToBitmap(d);
            }
            if (itemInfo != null) {
                // Stores the result, null included, so that a later call with usingCachedIcon set
                // skips the theme entirely.
                itemInfo.cachedIcon = bitmap;
            }
        } else {
            bitmap = itemInfo.cachedIcon;
        }
        return bitmap;
    }

    /**
     * 返回一个默认的Icon
     */
    public static Bitmap loadDefaultIcon(final ShortcutInfo itemInfo, final IconStateHolder stateHolder, final String key) {
        Bitmap bitmap = null;
        // Unlike resolveItemIcon, this method never consults the theme's own drawable for the key,
        // so the item is always marked as using a default icon.
        if (itemInfo == null || !itemInfo.usingCachedIcon) {
            if (itemInfo != null) {
                itemInfo.isDefaultIcon = true;
            }
            String resP = AppContextHolder.getContext().getPackageName();
            if ("pandahome_style_icon_tray_expand".endsWith(key)) {
                Drawable drawable = ThemeManager2.getInstance().getCurrentTheme().getResourceManager().getDrawable(key);
                if (drawable != null) {
                    bitmap = BitmapUtils.createIconBitmap(drawable, AppContextHolder.getContext());
                }
            } else {

                bitmap = IconProvider.getInstance().loadIcon(AppContextHolder.getContext(), key, resP);
            }
            if (itemInfo != null) {
                itemInfo.cachedIcon = bitmap;
            }
        } else {
            bitmap = itemInfo.cachedIcon;
        }

        return bitmap;
    }

    public static Bitmap resolveIconWithResource(final ShortcutInfo itemInfo, final IconStateHolder stateHolder, final String key) {
        Bitmap bitmap = null;
        if (itemInfo == null || !itemInfo.usingCachedIcon) {
            // itemInfo and its title must be non-null at this point despite the null check above.
            // The title selects a bundled icon resource, and -1 means there is none.
            int icon = LauncherItemFactory.getIconResId(AppContextHolder.getContext(), itemInfo.title.toString());
            if (icon == -1) {
                // With no bundled icon, this runs the same theme, tray-expand and IconProvider
                // chain as resolveItemIcon.
                Drawable d = com.nd.hilauncherdev.theme.ThemeManager2.getInstance().getCurrentTheme().getResourceManager().findDrawable(key, false);
                if (null == d) {
                    itemInfo.isDefaultIcon = true;
                    String resP = AppContextHolder.getContext().getPackageName();
                    if ("pandahome_style_icon_tray_expand".endsWith(key)) {
                        Drawable drawable = ThemeManager2.getInstance().getCurrentTheme().getResourceManager().getDrawable(key);
                        if (drawable != null) {
                            bitmap = BitmapUtils.createIconBitmap(drawable, AppContextHolder.getContext());
                        }
                    } else {

                        bitmap = IconProvider.getInstance().loadIcon(AppContextHolder.getContext(), key, resP);
                    }
                } else {
                    itemInfo.isDefaultIcon = false;
                    bitmap = BitmapUtils2.drawableToBitmap(d);
                }
                itemInfo.cachedIcon = bitmap;
            } else {
                // A bundled icon bypasses the theme. When the icon mask setting is on, the icon is
                // redrawn with createStyledIcon and flagged as default; otherwise isDefaultIcon
                // keeps whatever value it already had.
                Drawable spd = AppContextHolder.getContext().getResources().getDrawable(icon);
                bitmap = BitmapUtils2.drawableToBitmap(spd);
                if (LauncherSettings.getInstance().isIconMaskEnabled()) {
                    itemInfo.isDefaultIcon = true;
                    bitmap = BitmapUtils2.createStyledIcon(bitmap, AppContextHolder.getContext());
                }
                itemInfo.cachedIcon = bitmap;
            }
        } else {
            bitmap = itemInfo.cachedIcon;
        }
        return bitmap;
    }

    /**
     * An uncached form of the same chain that reads and writes no ShortcutInfo. Any exception is
     * printed and turned into null, and a missing tray-expand drawable also gives null.
     */
    public static Bitmap loadThemeIcon(String key) {
        try {
            Drawable d = com.nd.hilauncherdev.theme.ThemeManager2.getInstance().getCurrentTheme().getResourceManager().findDrawable(key, false);
            if (null != d) {
                return BitmapUtils2.drawableToBitmap(d);
            }
            String resP = AppContextHolder.getContext().getPackageName();
            if ("pandahome_style_icon_tray_expand".endsWith(key)) {
                Drawable drawable = ThemeManager2.getInstance().getCurrentTheme().getResourceManager().getDrawable(key);
                if (drawable != null) {
                    return BitmapUtils.createIconBitmap(drawable, AppContextHolder.getContext());
                }
            } else {
                return IconProvider.getInstance().loadIcon(AppContextHolder.getContext(), key, resP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
