package com.nd.hilauncherdev.drawer.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.dxwidget.DXWidgetHost;
import com.nd.hilauncherdev.dxwidget.DXWidgetProviderInfo;
import com.nd.hilauncherdev.dxwidget.model.DXWidgetBinding;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The widgets the launcher offers: its own built-in ones, the panda widget plugins installed as
 * apps, the DX widgets of other APKs, and the system app widgets of a package.
 */
public class DrawerWidgetManager {

    /** Package prefix of the installed panda widget plugins. */
    private static final String PANDA_WIDGET_PREFIX = "com.nd.android.widget.pandahome";

    /** Orders widget items by title, locale-aware. */
    public static final Comparator NAME_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object a, Object b) {
            return CompareUtils.compareLocalized(String.valueOf(((DrawerItem) a).getTitle()),
                    String.valueOf(((DrawerItem) b).getTitle()));
        }
    };

    private static DrawerWidgetManager instance;

    public static synchronized DrawerWidgetManager getInstance() {
        if (instance == null) {
            instance = new DrawerWidgetManager();
        }
        return instance;
    }

    /**
     * The launcher's own widgets. The search and shopping widgets serve the Chinese version only,
     * so they are left out elsewhere unless all is true.
     */
    public List loadWidgets(boolean all) {
        List result = new ArrayList();
        if (all || AppContextHolder.isChineseVersion()) {
            result.add(WidgetItem.createBaiduSearchWidget());
            result.add(WidgetItem.createTaobaoWidget());
        }
        result.add(WidgetItem.createMemoryCleanWidget2x1());
        result.add(WidgetItem.createMemoryCleanWidget1x1());
        result.add(WidgetItem.createWallpaperWidget1x1());
        result.add(WidgetItem.createCalendarWidget());
        result.add(WidgetItem.createCarouselWidget());
        result.add(WidgetItem.createToggleWidget());
        return result;
    }

    /**
     * One item (type 1002) per installed panda widget plugin app, and one (type 1003) per DX widget
     * provider of another APK that the DX widget host found installed.
     */
    public List loadPluginWidgets() {
        List result = new ArrayList();
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return result;
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.startsWith(PANDA_WIDGET_PREFIX)) {
                WidgetItem item = new WidgetItem();
                item.setType(1002);
                item.setPackageName(info.packageName);
                item.setTitle(String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager())));
                item.setIcon(info.applicationInfo.loadIcon(context.getPackageManager()));
                item.setEnabled(true);
                result.add(item);
            }
        }
        for (int i = 0; DXWidgetHost.service != null && i < DXWidgetHost.service.providers.size(); i++) {
            DXWidgetProviderInfo provider = DXWidgetHost.service.providers.get(i).providerInfo;
            DynamicWidgetInfo item = new DynamicWidgetInfo();
            item.setType(1003);
            item.setPackageName(provider.provider.getPackageName());
            item.setTitle(provider.label);
            item.setEnabled(true);
            item.position = provider.icon; // the receiver's icon: the list's preview
            item.binding = new DXWidgetBinding();
            item.binding.providerComponent = provider.provider;
            item.binding.title = provider.label;
            AppWidgetProviderInfo size = new AppWidgetProviderInfo();
            size.minWidth = provider.minWidth;
            size.minHeight = provider.minHeight;
            int[] span = CellSizeCalculator.getWidgetSpan(context, size);
            item.binding.spanX = span[0];
            item.binding.spanY = span[1];
            result.add(item);
        }
        return result;
    }

    /** The system app widget providers of the package (AppWidgetProviderInfo), maybe empty. */
    public ArrayList getWidgetsByPackage(String packageName) {
        ArrayList result = new ArrayList();
        Context context = AppContextHolder.getContext();
        if (context == null || packageName == null) {
            return result;
        }
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            if (packageName.equals(info.provider.getPackageName())) {
                result.add(info);
            }
        }
        return result;
    }
}
