/*
 * Builds list data for installed lock screens. LockScreenQuery supplies the packages, already
 * sorted, and each becomes a LockItem with a display name and a selected flag. Name and preview
 * lookups use this app's own Resources when the package is this app, and otherwise load the target
 * package's Resources.
 */
package com.baidu.dx.personalize.lock.dxlock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LockListHelper {

    /**
     * Gives the packages that offer the lock-screen start service, sorted by modification time,
     * without the "no lock screen" marker.
     */
    public static List getLockPackages(Context context) {
        return LockScreenQuery.getLockList(context, false, true);
    }

    /**
     * The item whose package equals pkgName is marked selected. A null or empty pkgName selects
     * none. With no lock packages found the result is an empty list, never null.
     */
    public static List getLockItems(Context context, String pkgName) {
        List lockItems = new ArrayList();

        List packagelist = getLockPackages(context);
        if (packagelist != null && packagelist.size() > 0) {
            LockItem lockItem = null;
            for (String packageName : (List<String>) packagelist) {
                lockItem = new LockItem(packageName);
                if (!StringUtils.isEmpty((CharSequence) pkgName)) {
                    if (pkgName.equals(packageName)) {
                        lockItem.selected = true;
                    }
                }
                lockItem.appName = getAppName(context, lockItem.packageName);
                lockItems.add(lockItem);
            }
        }

        return lockItems;
    }

    /**
     * Returns "" for a null package or when its Resources can't be loaded, for example when it is
     * not installed. Otherwise getAppLabel supplies the name, and that can still be null when
     * neither the package nor this app has a matching string.
     */
    public static String getAppName(Context context, String packageName) {
        String appName = "";
        if (packageName == null) {
            return appName;
        }

        Resources rs = null;
        if (context.getPackageName().equals(packageName)) {
            rs = context.getResources();
        } else {
            try {
                rs = context.getPackageManager().getResourcesForApplication(packageName);
            } catch (Exception e) {
            }
        }
        if (rs == null)
            return appName;
        appName = LockScreenQuery.getAppLabel(context, rs, packageName);

        return appName;
    }

    /**
     * Returns null for a null package or when its Resources can't be loaded. When the Resources
     * load but have no small preview, this app's placeholder drawable is returned instead.
     */
    public static Drawable getPreviewIcon(Context context, String packageName) {
        Drawable icon = null;
        if (packageName == null) {
            return icon;
        }
        Resources rs = null;
        if (context.getPackageName().equals(packageName)) {
            rs = context.getResources();
        } else {
            try {
                rs = context.getPackageManager().getResourcesForApplication(packageName);
            } catch (Exception e) {
            }
        }

        if (rs != null) {
            icon = LockDrawableUtil
                    .getDrawableFromResources(rs, packageName, "lockscreen_preview_small");
            if (icon == null) {
                icon = context.getResources().getDrawable(R.drawable.personalize_no_find_small);
            }
        }

        return icon;
    }

}
