package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排序对话框的选择：0 按名称，1 按安装时间（新的在前），2 按使用次数（多的在前）；文件夹排在应用前面
 */
class LayoutPostRunnable implements AdapterView.OnItemClickListener {

    final DrawerMainView drawerView;

    LayoutPostRunnable(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = drawerView.getContext();
        // The list position is saved as a string and is also the sort rule passed to
        // comparatorFor. commit() writes before the dialog closes.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("drawer_app_last_sort_type", String.valueOf(position)).commit();
        if (drawerView.mSortSettingsAdapter != null) {
            drawerView.mSortSettingsAdapter.setCurrentValue(String.valueOf(position));
        }
        if (drawerView.mDialog != null) {
            drawerView.mDialog.dismiss();
        }
        List items = drawerView.getAppList().getItems();
        // Sorts the live item list in place, so the sliding view shows the new order on reload.
        Collections.sort(items, comparatorFor(context, position));
        // Each item's slide amount is set to its index only after sorting, so the saved order
        // matches what is shown.
        for (int i = 0; i < items.size(); i++) {
            ((SlidingController) items.get(i)).setSlideAmount(i);
        }
        DrawerAppFinder.updateItemsOrder(context, items);
        drawerView.mSlidingView.reload();
    }

    /**
     * Folders always come before apps. Rule 1 puts newer installs first, rule 2 puts higher use
     * counts first, and ties, rule 0 and folders fall back to the collator on titles. The
     * install-time cache lives only as long as this comparator, so each sort looks up each package
     * once.
     */
    static Comparator comparatorFor(final Context context, final int rule) {
        final Collator collator = Collator.getInstance();
        final Map<Object, Long> installTimes = new HashMap<Object, Long>();
        return new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                boolean folderA = a instanceof FolderInfo, folderB = b instanceof FolderInfo;
                if (folderA != folderB) {
                    return folderA ? -1 : 1;
                }
                if (!folderA && rule == 1) {
                    // The long difference is reduced to its sign rather than cast to int. For
                    // example, b installed later gives a positive value, so a sorts after b.
                    long diff = installTime(context, b, installTimes) - installTime(context, a, installTimes);
                    if (diff != 0) {
                        return diff > 0 ? 1 : -1;
                    }
                } else if (!folderA && rule == 2) {
                    // For example, a.used 3 and b.used 7 give 4, so b sorts first.
                    int diff = ((ShortcutInfo) b).used - ((ShortcutInfo) a).used;
                    if (diff != 0) {
                        return diff;
                    }
                }
                return collator.compare(titleOf(a), titleOf(b));
            }
        };
    }

    /**
     * An item with no component, or whose package is not installed, gets time 0 and sorts last
     * under rule 1. That 0 is cached too.
     */
    private static long installTime(Context context, Object item, Map<Object, Long> cache) {
        Long time = cache.get(item);
        if (time == null) {
            time = Long.valueOf(0);
            ShortcutInfo info = (ShortcutInfo) item;
            if (info.componentName != null) {
                try {
                    time = Long.valueOf(context.getPackageManager()
                            .getPackageInfo(info.componentName.getPackageName(), 0).firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    // 未安装的排在最后
                }
            }
            cache.put(item, time);
        }
        return time.longValue();
    }

    private static String titleOf(Object item) {
        CharSequence title = item instanceof FolderInfo ? ((FolderInfo) item).title : ((ShortcutInfo) item).title;
        // A null title compares as an empty string.
        return title == null ? "" : title.toString();
    }
}
