/*
 * Represents one entry of the app drawer as a ShortcutInfo whose drawer type selects its behavior:
 * ordinary apps, web apps identified by webAppId, and the latest-installed and often-used live
 * folders. onClick dispatches on the type. It either launches the app, starts the web-app intent,
 * or builds a temporary folder of recent apps and hands it to the drawer view. toLauncherItem
 * turns the entry into what the launcher stores: a grid-placed CellFinder for each live folder, a
 * web-app shortcut, or a plain app info. Two web apps compare equal by webAppId.
 */
package com.nd.hilauncherdev.drawer.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.IconCache;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerItem extends ShortcutInfo implements DrawerElement{

    // 2: app, 3: web app, 7: latest installed folder, 8: often used folder
    public int type = 2;

    public Object extra;

    /**
     * Identifies a web app and is used for its icon lookup, its launch intent and equality. It is
     * empty by default, which makes getIcon return null.
     */
    public String webAppId = "";

    public long modifiedTime;

    public DrawerItem() {
    }

    /**
     * Copies the shortcut and keeps the drawer type when the source is itself a DrawerItem; any
     * other ShortcutInfo becomes an ordinary app (type 2).
     */
    public DrawerItem(ShortcutInfo item) {
        super(item);
        if (item instanceof DrawerItem) {
            type = ((DrawerItem) item).type;
        } else {
            type = 2;
        }
    }

    /**
     * The type stays at its field default of 2.
     */
    public DrawerItem(SerializableAppInfo item) {
        super(item);
    }

    @Override
    public boolean canAddTo(DrawerElement element) {
        // Refuses when either side is a latest-installed or often-used entry (type 7 or 8), or
        // when the other element is a folder.
        if (this.type == 7 || this.type == 8) {
            return false;
        }
        if (element.getType() == 7
                || element.getType() == 8) {
            return false;
        }
        if (element instanceof DrawerFolder) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onClick(View v) {
        Context context = v.getContext();
        // Types without a case here, such as 9, return false so the click is left to the caller.
        switch (this.type) {
            case 2:
                launchApp(v);
                return true;
            case 8:
            case 7:
                showRecentApps(v);
                return true;
            case 3:
                ActivityLauncher.startActivitySafely(context, createWebAppIntent(webAppId));
                return true;
        }
        return false;
    }

    @Override
    public boolean isLatestInstalledFolder() {
        return this.type == 7;
    }

    @Override
    public boolean isOftenUsedFolder() {
        return this.type == 8;
    }

    @Override
    public Bitmap getIcon() {
        // Live-folder icons come from the current theme. Web-app icons are loaded through
        // IconCache by webAppId, and any exception during that load is printed and yields null.
        // Ordinary apps return null too.
        if (isLatestInstalledFolder()){
            return BitmapUtils2.drawableToBitmap(ThemeManager2.getInstance().getDrawable("latest_install_app_live_folder"));
        } else if (isOftenUsedFolder()) {
            return BitmapUtils2.drawableToBitmap(ThemeManager2.getInstance().getDrawable("often_used_live_folder"));
        } else if (isWebApp()) {
            try {
                return StringUtils.isEmpty(webAppId) ? null : IconCache.getInstance().loadIcon(
                        AppContextHolder.getLauncher(),
                        webAppId,
                        AppContextHolder.getContext().getPackageName(),
                        AppContextHolder.getAppCache(),
                        null);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean isDraggable() {
        // The two live folders, type 9 and preset recommendation entries stay in place; every
        // other entry can be dragged.
        if (type == 7
                || type == 8 || type == 9 || RecommendHelper.isPresetEntry(this)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public int getOrder() {
        return itemType;
    }

    @Override
    public ItemInfo toLauncherItem() {
        // Both live folders become CellFinder items that keep this entry's cell position, span and
        // container, with itemType 5. iconType TYPE_FIRST marks latest-installed and TYPE_SECOND
        // marks often-used.
        if (isLatestInstalledFolder()) {
            CellFinder item = new CellFinder();
            item.cellX = cellX;
            item.cellY = cellY;
            item.spanX = spanX;
            item.spanY = spanY;
            item.container = container;
            item.itemType = 5;
            item.iconType = CellFinder.TYPE_FIRST;
            return item;
        } else if (isOftenUsedFolder()) {
            CellFinder item = new CellFinder();
            item.cellX = cellX;
            item.cellY = cellY;
            item.spanX = spanX;
            item.spanY = spanY;
            item.container = container;
            item.itemType = 5;
            item.iconType = CellFinder.TYPE_SECOND;
            return item;
        } else if (isWebApp()) {
            // A web app keeps its app info but launches through the web-app intent and is stored
            // with hidden set to 0.
            ShortcutInfo item = toAppInfo();
            item.itemType = 2034;
            item.intent = createWebAppIntent(webAppId);
            item.hidden = 0;
            return item;
        } else {
            return toAppInfo();
        }
    }

    @Override
    public ShortcutInfo toAppInfo() {
        return super.toAppInfo();
    }

    @Override
    public boolean isWebApp() {
        return type == 3;
    }

    private void launchApp(View v){
        Context context = v.getContext();
        // When the component's package is installed, the stored intent field is replaced by a
        // fresh launch intent for that component, which it keeps afterwards, and deleteApp is
        // called for the component. Otherwise the existing intent is launched as is, including
        // when componentName is null.
        if (componentName != null) {
            boolean isInstall = PackageUtil.isPackageInstalled(context, componentName.getPackageName());
            if (isInstall) {
                intent = PackageUtil.getComponentLaunchIntent(componentName);
                AppDataFactory.getInstance().deleteApp(context, componentName);
            }
        }
        ActivityLauncher.startActivitySafely(v.getContext(), intent);
    }

    private void showRecentApps(View v) {
        final Context context = v.getContext();
        Launcher launcher = AppContextHolder.getLauncher();
        launcher.onEditModeExit(); // closes the folder popup, making it on first use
        // Both branches build a throwaway FolderInfo, fill it, bind it to the clicked view and
        // open it through the drawer view, then log a statistics event.
        if (isOftenUsedFolder()) {
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.title = context.getText(R.string.folder_recent_running);
            List<ShortcutInfo> _apps = AppDataFactory.getInstance()
					.getRecentTaskApps(context, 16);
            if (null != _apps) {
                List<ShortcutInfo> __apps = new ArrayList<ShortcutInfo>();
                for (ShortcutInfo item : _apps) {
                    // An entry is kept only if it has a component with a package name that is
                    // neither this app's own package nor either of the two listed ones. For
                    // example, three recent tasks where one is this app leave two in the folder.
                    if (item.componentName != null
                            && item.componentName.getPackageName() != null
                            && !context.getPackageName().equals(item.componentName.getPackageName())
                            && !"com.nd.android.smarthome".equals(item.componentName.getPackageName())
                            && !"com.nd.android.widget.pandahome.flashlight".equals(item.componentName.getPackageName())) {
                        __apps.add(item);
                    }
                }
                folderInfo.contents.addAll(__apps);
                // The empty toast only appears when a list came back and every entry was filtered
                // out; a null list opens an empty folder silently.
                if (__apps.size() == 0) {
                    ToastNotifications.showLongToast(context, R.string.folder_recent_running_empty);
                }
            }
            folderInfo.bindView(v);
            ((DrawerMainView) launcher.getDrawerView()).onFolderClick(v,
                    folderInfo, 1);
            StatisticsAgent.onEvent(context, 14071007);
        } else if (isLatestInstalledFolder()) {
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.title = context.getText(R.string.folder_recent_installed);
            List<ShortcutInfo> _apps = AppDataFactory.getInstance()
                    .loadAppsByQuery(context, 16);
            if (null != _apps) {
                folderInfo.contents.addAll(_apps);
            }
            folderInfo.bindView(v);
            ((DrawerMainView) launcher.getDrawerView()).onFolderClick(v,
                    folderInfo, 1);
            StatisticsAgent.onEvent(context, 14071006);
        }
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public boolean equals(Object o) {
        // Two web apps compare by webAppId alone, so entries with different components but the
        // same id are equal. A null webAppId on this side throws inside the try and yields false.
        // Any other pairing falls back to ShortcutInfo equality.
        if (o == null) {
            return false;
        }
        if (this.isWebApp() && o instanceof DrawerItem) {
            DrawerItem other = (DrawerItem) o;
            if (other.isWebApp()) {
                try {
                    return this.webAppId.equals(other.webAppId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return super.equals(o);
    }

    /**
     * Shared by onClick and toLauncherItem, so a clicked web app and its launcher shortcut start
     * the same target: an action intent carrying the id as extra_webapp_id, flagged to open in a
     * new task.
     */
    public static Intent createWebAppIntent(String webAppId) {
        Intent service = new Intent();
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.putExtra("extra_webapp_id", webAppId);
        service.setAction("com.daldato.dxhome.WEB_APP_CLIENT");
        return service;
    }

    /** "package|class" of the app. */
    public String getComponentKey() {
        return StringUtils.componentKey(componentName);
    }
}
