/*
 * Static helpers for the drawer's recommendation feature: they build the request address for a
 * source type, create and locate the on-disk icon cache, read cached icons with a default
 * fallback, and classify folders and folder entries. Icon lookups go through cacheFile, which
 * resolves a package name against the cache directory and rejects anything that resolves outside
 * it, and loadCachedIcon opens only files that pass that check. Preset entries are drawer elements
 * of type 101, 102 or 103; removeRecommendEntries and hasRecommendEntry both rely on
 * isPresetEntry. The folder checks compare titles with localized string resources, so their
 * results follow the current locale.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RecommendHelper {

    /**
     * Returns the filtered app list from AppDataFactory. When that list is null or empty, it
     * builds ShortcutInfo items straight from the package manager's launcher activities instead.
     * The return is a raw List, so its element type is whatever queryAppsFiltered returns in the
     * first case.
     */
    public static List queryAppList(Context context) {
        List appList = AppDataFactory.getInstance().queryAppsFiltered(context, false, true);

        if (appList == null || appList.isEmpty()) {
            //查询结果为空时，直接从包管理器获取启动项
            List<ShortcutInfo> widgetItems = new ArrayList<ShortcutInfo>();
            List<ResolveInfo> resolveInfoList = PackageUtil.getLauncherActivities(context.getPackageManager());
            for (ResolveInfo app : resolveInfoList) {
                ShortcutInfo widgetItem = new ShortcutInfo(app);
                // Items whose application has the FLAG_SYSTEM bit set get systemFlag 1; all others
                // keep the default.
                if ((app.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    widgetItem.systemFlag = 1;
                }
                widgetItems.add(widgetItem);
            }

            return widgetItems;
        } else {
            return appList;
        }
    }

    /**
     * 判断是否为推荐入口项
     */
    public static boolean isRecommendEntry(FolderInfo folderInfo) {
        // The instanceof test runs before the cast, so the cast never fails, and a null folderInfo
        // yields false.
        return folderInfo instanceof DrawerElement && ((DrawerElement) folderInfo).getType() == 6;
    }

    /**
     * The type is inserted into the sp query parameter without escaping. Callers in this document
     * pass "101", "102" or "103".
     */
    public static String buildRecommendUrl(String type) {
        return String.format("http://recommend.example/Android/GetData.aspx?action=6&iconPage=1&dataType=1&sp=%s", type);
    }

    /**
     * Creates the directory on every call if it is missing and returns the path whether or not
     * mkdirs succeeds. The path ends with a slash, so callers append a file name directly.
     */
    public static String getCacheDir() {
        String cacheDirPath = AppContextHolder.BASE_DIR + "drawerRecommendCache/";
        File cacheDirFile = new File(cacheDirPath);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }

        return cacheDirPath;
    }


    public static Bitmap loadCachedIcon(String pkg) {
        Bitmap appbm = null;

        // isIconCached gates the read, so only names that resolve inside the cache directory are
        // ever opened.
        if (!StringUtils.isEmpty(pkg) && isIconCached(pkg)) {
            byte[] iconBytes = null;
            InputStream in = null;
            try {
                in = new FileInputStream(new File(RecommendHelper.getCacheDir() + pkg));
                if (in != null) {
                    // Sizes the buffer from available() and reads once.
                    iconBytes = new byte[in.available()];
                    in.read(iconBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (iconBytes != null) {
                appbm = BitmapUtils2.decodeBytes(iconBytes);
            }

            // If the file could not be read or did not decode, the default icon is used, so a
            // corrupt cache file still shows an icon.
            if (appbm == null) {
                appbm = BitmapUtils2.decodeResource(AppContextHolder.getContext(),
                        R.drawable.default_app_icon);
            }
        } else {
            appbm = BitmapUtils2.decodeResource(AppContextHolder.getContext(),
                    R.drawable.default_app_icon);
        }

        return appbm;
    }

    /**
     * 判断是否为101、102、103类型的推荐项
     */
    public static boolean isPresetEntry(ShortcutInfo mItemInfo) {
        if (mItemInfo instanceof DrawerElement) {
            int i = ((DrawerElement) mItemInfo).getType();
            // Compares the decimal string of the type, which is the same as testing for 101, 102
            // or 103.
            if (String.valueOf(i).equals("101") || String.valueOf(i).equals("102") || String.valueOf(i).equals("103")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否为工具文件夹
     */
    public static boolean isKitsetFolder(Context mContext, FolderInfo fd) {
        // String.valueOf turns a null title into "null", so a null title does not throw and does
        // not match.
        if (mContext.getString(R.string.folder_kitset).equals(String.valueOf(fd.title))) {
            return true;
        }
        return false;
    }

    /**
     * 是否为游戏文件夹
     */
    public static boolean isGameFolder(Context mContext, FolderInfo fd) {
        if (mContext.getString(R.string.folder_game).equals(String.valueOf(fd.title))) {
            return true;
        }
        return false;
    }

    /**
     * 是否为网络应用文件夹
     */
    public static boolean isWebAppFolder(Context mContext, FolderInfo fd) {
        if (mContext.getString(R.string.folder_web_app).equals(String.valueOf(fd.title))) {
            return true;
        }
        return false;
    }


    /**
     * 判断文件夹视图的标签是否为指定类型
     */
    public static boolean hasFolderTag(Context mContext, FolderInfo fd) {
        // True only when the folder has a view whose tag is a CellFinder with iconType TYPE_THIRD.
        // The mContext parameter is not used.
        if (fd.getFolderView() != null) {
            Object tag = fd.getFolderView().getTag();
            if (tag instanceof CellFinder) {
                CellFinder tagInfo = (CellFinder) tag;
                if (tagInfo.iconType == CellFinder.TYPE_THIRD)
                    return true;
            }

        }
        return false;
    }

    public static void removeRecommendEntries(FolderInfo mFolderInfo) {
        if (mFolderInfo != null && mFolderInfo.contents != null && !mFolderInfo.contents.isEmpty()) {
            // Removes elements through the iterator, so the contents list can change during
            // traversal without a ConcurrentModificationException.
            for (Iterator<ShortcutInfo> it = mFolderInfo.contents.iterator(); it.hasNext(); ) {
                ShortcutInfo item = it.next();
                if (isPresetEntry(item)) {
                    it.remove();
                }
            }
        }
    }

    public static String randomEmptyHint(Context context) {
        String text;
        String[] texts = context.getResources().getStringArray(R.array.recommend_empty_info);
        //随机
        int position = new Random().nextInt(texts.length);
        text = (position < texts.length) ? texts[position] : texts[0];
        return text;
    }

    public static boolean isIconCached(String pkg) {
        if (pkg != null && !pkg.equals("")) {
            File iconFile = cacheFile(pkg);
            return iconFile != null && iconFile.exists();
        } else {
            return false;
        }
    }

    /**
     * Canonicalizes both the cache directory and the candidate file, then accepts the candidate
     * only if its path starts with the directory path plus a separator. A plain name like "com.a"
     * resolves to a child and is returned. A name containing "../" resolves outside the directory
     * and yields null, as does an IOException.
     */
    private static File cacheFile(String name) {
        try {
            File base = new File(getCacheDir()).getCanonicalFile();
            File target = new File(getCacheDir() + name).getCanonicalFile();
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 文件夹是否包含预置项
     */
    public static boolean hasRecommendEntry(FolderInfo mFolderInfo) {
        // Requires a non-null folder, because mFolderInfo.contents is read without a null check.
        // It stops at the first preset entry it finds.
        if (mFolderInfo.contents != null && !mFolderInfo.contents.isEmpty()) {
            for (Iterator<ShortcutInfo> it = mFolderInfo.contents.iterator(); it.hasNext(); ) {
                ShortcutInfo item = it.next();
                if (isPresetEntry(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
