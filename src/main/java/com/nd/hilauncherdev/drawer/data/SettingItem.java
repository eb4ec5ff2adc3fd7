package com.nd.hilauncherdev.drawer.data;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * The drawer's sort settings in "drawer_preferences": the first order number given to apps when
 * they are renumbered.
 */
public class SettingItem {

    private static SettingItem instance;

    private int startOrder;

    /**
     * Read once per process; later changes to the preference are not seen by this instance.
     */
    private SettingItem() {
        startOrder = AppContextHolder.getContext().getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE)
                .getInt("key_start_order", 0);
    }

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized SettingItem getInstance() {
        if (instance == null) {
            instance = new SettingItem();
        }
        return instance;
    }

    public int getStartOrder() {
        return startOrder;
    }

    /**
     * Writes the value held in memory; commit blocks until it is stored.
     */
    public void save(Context context) {
        context.getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE).edit()
                .putInt("key_start_order", startOrder).commit();
    }
}
