package com.nd.hilauncherdev.launcher.model.load;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.LauncherWidgetInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.WorkspaceItems;
import com.nd.hilauncherdev.launcher.support.AppCache;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One load of the favorites table: reads the rows into items (folders collect their contents) and
 * hands them to the launcher on the main thread.
 */
public class LoadTask extends LoaderState {

    private static final String TAG = "LoadTask";

    private final BaseLauncherModel model;
    private final Uri dataSource;
    private final DockbarManager dockbarManager;
    private final Context context;

    private WorkspaceItems workspace;

    public LoadTask(BaseLauncherModel model, Uri dataSource, DockbarManager dockbarManager, Context context) {
        this.model = model;
        this.dataSource = dataSource;
        this.dockbarManager = dockbarManager;
        this.context = context;
        this.workspace = model.workspace;
    }

    /**
     * Reads every row. Items whose container is a folder go into that folder in the order of their
     * screen column; the rest are returned at top level.
     */
    public void loadWorkspace(WorkspaceItems workspace) {
        this.workspace = workspace;
        List<ItemInfo> topLevel = new ArrayList<ItemInfo>();
        Map<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        List<ItemInfo> folderChildren = new ArrayList<ItemInfo>();
        Cursor c = context.getContentResolver().query(dataSource, null, null, null, "container ASC, screen ASC");
        if (c == null) {
            return;
        }
        try {
            while (!isStopped() && c.moveToNext()) {
                ItemInfo info;
                try {
                    info = createItem(context, c, model.getAppCache());
                } catch (Exception e) {
                    Log.w(TAG, "skipping a favorites row", e);
                    continue;
                }
                if (info == null) {
                    continue;
                }
                if (info instanceof FolderInfo) {
                    folders.put(info.id, (FolderInfo) info);
                }
                if (info.container >= 0) {
                    folderChildren.add(info);
                } else {
                    topLevel.add(info);
                }
            }
        } finally {
            c.close();
        }
        for (ItemInfo child : folderChildren) {
            FolderInfo folder = folders.get(child.container);
            if (folder != null && child instanceof ShortcutInfo) {
                folder.add((ShortcutInfo) child);
            }
        }
        if (!isStopped()) {
            workspace.setItems(topLevel);
        }
    }

    /**
     * Hands the loaded workspace items, then the drawer's apps, to the launcher.
     */
    public void bindWorkspace() {
        if (isStopped() || workspace == null) {
            return;
        }
        final List<ItemInfo> items = workspace.getItems();
        final List apps = AppDataFactory.getInstance().loadApps(context);
        model.getHandler().post(new Runnable() {
            public void run() {
                ModelCallbacks cb = model.getCallbacks();
                if (isStopped() || cb == null) {
                    return;
                }
                cb.onWorkspaceLoaded(items);
                cb.onLoadFinished(apps);
            }
        });
    }

    /**
     * The callbacks as seen by this load: once it is stopped, nothing more reaches the launcher.
     */
    public ModelCallbacks wrapCallbacks(final ModelCallbacks callbacks) {
        return new ModelCallbacks() {
            public boolean isBindFirst() {
                return callbacks.isBindFirst();
            }

            public void onWorkspaceLoaded(List items) {
                if (!isStopped()) {
                    callbacks.onWorkspaceLoaded(items);
                }
            }

            public void onLoadFinished(List apps) {
                if (!isStopped()) {
                    callbacks.onLoadFinished(apps);
                }
            }

            public void onItemsAdded(List items, String packageName) {
                if (!isStopped()) {
                    callbacks.onItemsAdded(items, packageName);
                }
            }

            public void onItemsRemoved(List items, String packageName) {
                if (!isStopped()) {
                    callbacks.onItemsRemoved(items, packageName);
                }
            }

            public void onPackageAdded(String packageName) {
                if (!isStopped()) {
                    callbacks.onPackageAdded(packageName);
                }
            }
        };
    }

    /**
     * The item of the cursor's current favorites row: a folder (types 2 and 2012), an app widget
     * (4), a panda widget (10000 and up, the partner widgets 1012 with their preview drawable in
     * iconType, and the launcher's built-in widget types; its widget name is kept in iconResource)
     * or a shortcut (the other types).
     */
    public static ItemInfo createItem(Context context, Cursor c, AppCache appCache) throws URISyntaxException {
        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        ItemInfo info;
        if (itemType == FolderInfo.ITEM_TYPE_FOLDER || itemType == 2012) {
            FolderInfo folder = new FolderInfo();
            folder.title = c.getString(c.getColumnIndexOrThrow("title"));
            info = folder;
        } else if (itemType == 4) {
            LauncherWidgetInfo widget = new LauncherWidgetInfo();
            widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
            info = widget;
        } else if (itemType >= 10000 || itemType == 1012 || LauncherWidgetHelper.widgetTable.containsKey(itemType)) {
            PandaWidgetInfo widget = new PandaWidgetInfo();
            widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
            widget.widgetName = c.getString(c.getColumnIndexOrThrow("iconResource"));
            widget.pandaWidgetPackage = c.getString(c.getColumnIndexOrThrow("iconPackage"));
            widget.widgetId = c.getInt(c.getColumnIndexOrThrow("iconType"));
            widget.title = c.getString(c.getColumnIndexOrThrow("title"));
            info = widget;
        } else {
            ShortcutInfo shortcut = new ShortcutInfo();
            shortcut.title = c.getString(c.getColumnIndexOrThrow("title"));
            String uri = c.getString(c.getColumnIndexOrThrow("intent"));
            if (uri != null) {
                shortcut.intent = Intent.parseUri(uri, 0);
            }
            byte[] blob = c.getBlob(c.getColumnIndexOrThrow("icon"));
            Bitmap icon = blob == null ? null : BitmapFactory.decodeByteArray(blob, 0, blob.length);
            ComponentName component = shortcut.intent == null ? null : shortcut.intent.getComponent();
            if (icon == null && appCache != null && component != null) {
                icon = appCache.getIcon(component);
            }
            // Rows of the default layout name their art by resource (iconType 0) instead of a blob.
            String iconResource = c.getString(c.getColumnIndexOrThrow("iconResource"));
            int iconResId = icon != null || iconResource == null ? 0
                    : context.getResources().getIdentifier(iconResource, null, null);
            if (iconResId != 0) {
                icon = BitmapFactory.decodeResource(context.getResources(), iconResId);
            }
            shortcut.icon = shortcut.iconBitmap = icon;
            // App rows of the default layout are written with an empty title: the app's label is shown.
            if (itemType == 0 && TextUtils.isEmpty(shortcut.title) && appCache != null && component != null) {
                shortcut.title = appCache.getTitle(component);
            }
            info = shortcut;
        }
        info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        info.itemType = itemType;
        info.container = c.getLong(c.getColumnIndexOrThrow("container"));
        info.screen = c.getInt(c.getColumnIndexOrThrow("screen"));
        info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        info.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        info.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
        return info;
    }

    /**
     * Shortcuts for the launcher activities of one package (all packages when null).
     */
    public static List queryLauncherActivities(Context context, String packageName) {
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            main.setPackage(packageName);
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        List result = new ArrayList();
        for (ResolveInfo ri : infos) {
            result.add(AppDataFactory.createAppData(ri));
        }
        return result;
    }
}
