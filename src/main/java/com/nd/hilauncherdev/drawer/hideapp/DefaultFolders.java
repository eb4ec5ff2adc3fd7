/*
 * Defines the built-in entries placed in the app drawer on a fresh install and writes them into
 * AppTable. A single lazily created instance builds its entry list once, using the application
 * context. saveAll then moves the existing top-level rows back and inserts the defaults at the
 * front, nesting each folder's children under the folder's new row id. Which entries exist depends
 * on the folder mode read at construction.
 */
package com.nd.hilauncherdev.drawer.hideapp;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DefaultFolders {

    /**
     * 默认文件夹及应用项
     */
    private ArrayList folders;

    private static DefaultFolders instance;

    public static DefaultFolders getInstance() {
        // Creation is done under the class lock, so concurrent first calls build one instance.
        synchronized (DefaultFolders.class) {
            if (instance == null) {
                instance = new DefaultFolders();
            }
        }
        return instance;
    }

    /**
     * The list is built once here. getInstance never replaces the instance, so a later change of
     * folder mode does not change the entries.
     */
    private DefaultFolders() {
        folders = new ArrayList(7);
        folders.trimToSize();
        rebuildFolders(LauncherApp.getContext());
    }

    /**
     * Mode 1 yields two entries, recent installed and recent running. Any other mode adds seven
     * more, nine in all, kept in the order they will be saved.
     */
    private void rebuildFolders(Context context) {
        folders.clear();
        folders.add(createRecentInstalled(context));//新安装
        folders.add(createRecentRunning(context));//常用应用
        int drawerMode = FeatureSwitch.getFolderMode(context);
        if (drawerMode != 1) {
            folders.add(createUpdateFolder(context));// 升级中
            folders.add(createKitsetFolder(context));// 工具箱
            folders.add(createWebAppFolder(context));// 精品应用
            folders.add(createGameFolder(context));// 精品游戏
            folders.add(createIdleFolder(context));// 推荐空闲程序
            folders.add(createMarketItem(context));// 应用市场
            folders.add(createTaobaoItem(context));// 爱淘宝
        }
    }

    public int getSize() {
        return folders.size();
    }

    /**
     * 保存默认文件夹到数据库
     *
     * @return 成功时，文件夹的个数
     */
    public int saveAll(Context context) {
        // Runs only on a new install and returns 0 otherwise, so an existing drawer is not seeded
        // again.
        if (!DataChangeNotifier.isNewInstall(context)) {
            return 0;
        }
        int i = 0;
        AppDatabase db = null;
        try {
            db = AppDatabase.open(context);
            // Rows already at the top level move back behind the default entries, as the upgrade does.
            db.execSQL("update AppTable set pos = pos + ? where con = 0", new Object[]{folders.size()});
            // Example: with nine defaults, a row at top-level pos 0 moves to 9, while the defaults
            // take positions 0 to 8 in list order.
            for (Iterator iterator = folders.iterator(); iterator.hasNext(); ) {
                DrawerElement inf = (DrawerElement) iterator.next();
                long id = insertRow(db, inf, i++, 0);
                // Only folders whose own insert succeeded get children. Each child is stored with
                // container set to the folder's row id and positions from 0 in list order.
                if ((id != -1) && (inf instanceof DrawerFolder)) {
                    int items = 0;
                    for (Iterator iteratorItem = ((DrawerFolder) inf).items.iterator(); iteratorItem
                            .hasNext(); items++) {
                        insertRow(db,
                                (DrawerItem) iteratorItem.next(),
                                items,
                                id);
                    }
                }
            }
            // Success reports the number of top-level entries, not counting folder children. Any
            // exception reports 0.
            i = folders.size();
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return i;
    }

    /**
     * Folders are written with type 1 and empty package and class. Items are written with type 0,
     * with their component split into pck and cls, which are left unset when there is no
     * component. sub_type comes from getType. Only items store their webAppId and the current
     * time; folders get an empty web_app_id.
     */
    private long insertRow(AppDatabase db, DrawerElement info, int pos, long container) {
        ContentValues values = new ContentValues();
        if (info instanceof DrawerFolder) {
            DrawerFolder folder = (DrawerFolder) info;
            values.put("pck", "");
            values.put("cls", "");
            values.put("type", 1);
            values.put("tit", folder.title.toString());
        } else {
            DrawerItem item = (DrawerItem) info;
            if (item.componentName != null) {
                values.put("pck", item.componentName.getPackageName());
                values.put("cls", item.componentName.getClassName());
            }
            values.put("type", 0);
            values.put("tit", item.title.toString());
        }
        values.put("sub_type", info.getType());
        values.put("pos", pos);
        if (info instanceof DrawerItem) {
            values.put("web_app_id", ((DrawerItem) info).webAppId);
            values.put("time", System.currentTimeMillis());
        } else {
            values.put("web_app_id", "");
        }
        values.put("con", container);
        return db.add("AppTable", values);
    }

    /**
     * Both recent entries are items whose component class field holds a fixed marker string under
     * this app's package.
     */
    private DrawerElement createRecentInstalled(Context context) {
        DrawerItem item = new DrawerItem();
        item.itemType = 0;
        item.type = 7;
        item.title = context.getText(R.string.folder_recent_installed);
        item.componentName = new ComponentName(context.getPackageName(),
                "latest_install_app_live_folder");
        return item;
    }

    private DrawerElement createRecentRunning(Context context) {
        DrawerItem item = new DrawerItem();
        item.itemType = 0;
        item.type = 8;
        item.title = context.getText(R.string.folder_recent_running);
        item.componentName = new ComponentName(context.getPackageName(),
                "often_used_live_folder");
        return item;
    }

    private DrawerElement createUpdateFolder(Context context) {
        DrawerFolder folder = new DrawerFolder();
        folder.itemType = 1;
        // The update folder uses type 6 and the idle folder type 10, while the kitset, web app and
        // game folders share type 5 and differ by title and contents.
        folder.type = 6;
        folder.title = context
                .getString(R.string.folder_drawer_update);
        return folder;
    }

    private DrawerElement createKitsetFolder(Context context) {
        DrawerFolder folder = new DrawerFolder();
        folder.itemType = 1;
        folder.title = context.getString(R.string.folder_kitset);
        folder.type = 5;
        return folder;
    }

    private DrawerElement createGameFolder(Context context) {
        DrawerFolder folder = new DrawerFolder();
        folder.itemType = 1;
        folder.title = context.getString(R.string.folder_game);
        folder.type = 5;
        return folder;
    }

    private DrawerElement createWebAppFolder(Context context) {
        DrawerFolder folder = new DrawerFolder();
        folder.itemType = 1;
        folder.title = context
                .getString(R.string.folder_web_app);
        folder.type = 5;
        // appTitles and appIds are parallel arrays: index i of each describes the same entry, so
        // both must keep the same length.
        String appTitles[] = new String[]{"网址导航", "买卖宝", "爱讲冷笑话", "QQ空间",};
        String appIds[] = new String[]{
                "com.dxweb.ec2d9787.sitenavigation",
                "com.dxweb.d400335f.maimaibao",
                "com.dxweb.b93cde4f.696c364a",
                "com.dxweb.cbeb2056.40989f13",};

        for (int i = 0; i < appTitles.length; i++) {
            DrawerItem item = new DrawerItem();
            item.itemType = 0;
            item.type = 3;
            item.title = appTitles[i];
            item.webAppId = appIds[i];
            // Each web app item reuses its id as the component class name under this app's
            // package.
            item.componentName = new ComponentName(context.getPackageName(),
                    appIds[i]);
            folder.addItem(item);
        }
        return folder;
    }

    /**
     * A single web app item outside any folder, built the same way as the web app folder's
     * children.
     */
    private DrawerElement createTaobaoItem(Context context) {
        DrawerItem item = new DrawerItem();
        item.itemType = 0;
        item.type = 3;
        item.title = "爱淘宝";
        item.webAppId = "com.dxweb.c01125d1.aitaobao";
        item.componentName = new ComponentName(context.getPackageName(),
                item.webAppId);
        return item;
    }

    private DrawerElement createMarketItem(Context context) {
        // 应用市场
        DrawerItem item = new DrawerItem();
        item.itemType = 0;
        item.type = 2;
        item.title = context.getText(R.string.webapp_market_label);
        // The market entry points its component at a web app activity class within this package.
        item.componentName =
                new ComponentName(
                        context.getPackageName(),
                        "com.nd.hilauncherdev.webapp.activity.ActivityWebAppMain");
        return item;
    }

    private DrawerElement createIdleFolder(Context context) {
        DrawerFolder folder = new DrawerFolder();
        folder.itemType = 1;
        folder.type = 10;
        folder.title = context
                .getText(R.string.folder_idle);
        return folder;
    }
}
