package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;

import java.util.List;

/**
 * The drawer's apps, without folders, as the update check lists them.
 */
public class DrawerAppLoader {

    /**
     * Returns the list from queryApps as it is. The list is untyped, so callers cast its items.
     */
    public static List loadApps(Context context) {
        return AppDataFactory.getInstance().queryApps(context, false);
    }
}
