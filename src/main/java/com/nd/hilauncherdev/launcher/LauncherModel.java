package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.model.load.LoadTask;
import com.nd.hilauncherdev.launcher.support.AppCache;

import java.util.List;

/**
 * The model of this launcher; adds the dock's page loading and folder clean-up to the base model.
 */
public class LauncherModel extends BaseLauncherModel {

    public LauncherModel(BaseLauncherApplication app, AppCache cache) {
        super(app, cache);
    }

    /**
     * Whether the application's model has read the favorites.
     */
    public static boolean isLoaded(Context context) {
        // The model hangs on the application context; any other Application type counts as not
        // loaded.
        Context app = context.getApplicationContext();
        return app instanceof BaseLauncherApplication && ((BaseLauncherApplication) app).model != null
                && ((BaseLauncherApplication) app).model.isWorkspaceLoaded();
    }

    /**
     * Adds the saved items of one dock page (container -101, screen = page) to items.
     */
    public static void loadItems(Context context, int page, List<ItemInfo> items) {
        // Selection args are strings: container -101 and the page as the screen value.
        Cursor c = context.getContentResolver().query(LauncherUris.getFavoritesUri(), null,
                "container=? AND screen=?", new String[]{"-101", String.valueOf(page)}, null);
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                // A row that fails to load is logged and skipped, so the rest of the page still
                // loads.
                try {
                    items.add(LoadTask.createItem(context, c, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Closed in finally, even when adding an item throws.
            c.close();
        }
    }

    /**
     * Makes the shortcut that an app's shortcut picker returned (its intent, name and icon, a
     * bitmap or an icon resource), puts it on the workspace page at the cell (x, y) and saves it.
     */
    public ShortcutInfo addShortcut(Context context, Intent data, int screen, int[] cell, boolean notify) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // A bitmap from the picker wins over an icon resource, and only then is the icon marked
        // custom.
        if (icon != null) {
            info.iconBitmap = icon;
            info.customIcon = true;
        } else {
            info.iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        }
        info.container = -100L;
        info.screen = screen;
        // cell must hold at least two values: x, then y.
        info.cellX = cell[0];
        info.cellY = cell[1];
        addItemToDatabase(context, info, notify);
        return info;
    }
}
