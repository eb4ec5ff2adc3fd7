/*
 * Builds the entries of the edit-mode "add" menu through static factories. Each factory makes a
 * new item and sets three fields. The title comes from a string resource and the icon from a
 * drawable resource, both read through the given Context. The third field is a fixed int type
 * code. Within this class the thirteen codes are all distinct. EditWallpaperItem reuses 0, 2 and
 * 3, so the type field alone cannot tell the two item classes apart. Every factory needs a
 * non-null Context, because it reads resources straight away.
 */
package com.nd.hilauncherdev.launcher.edit.item;

import android.content.Context;

import com.wallpaper.locker.app.R;

public class EditModeAddItem extends EditItem {

    /**
     * Type code 13; the widget entry that pairs with the system-widget entry below.
     */
    public static EditModeAddItem createDxWidget(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.launcher_edit_add_dx_widget);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_add_panda_widget);
        addItem.type = 13;
        return addItem;
    }

    /**
     * Type code 2, the same number EditWallpaperItem and EditShowMoreItem give their show-more
     * entries.
     */
    public static EditModeAddItem createSystemWidget(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.launcher_edit_add_system_widget);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_add_system_widget);
        addItem.type = 2;
        return addItem;
    }

    /**
     * Type code 0, also used by EditWallpaperItem for the local wallpaper entry.
     */
    public static EditModeAddItem createApp(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.launcher_edit_add_app);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_add_app);
        addItem.type = 0;
        return addItem;
    }

    /**
     * Takes its title from the generic folder-name string rather than a launcher_edit_add string;
     * type code 1.
     */
    public static EditModeAddItem createFolder(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.folder_name);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_add_folder);
        addItem.type = 1;
        return addItem;
    }

    /**
     * Type code 4; the shortcut entry that pairs with createDxShortcut's code 3.
     */
    public static EditModeAddItem createSystemShortcut(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.launcher_edit_add_system_shortcut);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_add_system_shortcut);
        addItem.type = 4;
        return addItem;
    }

    /**
     * Type code 3, which EditWallpaperItem also uses for its gallery entry.
     */
    public static EditModeAddItem createDxShortcut(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.launcher_edit_add_dx_shortcut);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_add_panda_shortcut);
        addItem.type = 3;
        return addItem;
    }

    /**
     * Reuses the recent-installed folder string and its live-folder drawable; type code 5.
     */
    public static EditModeAddItem createRecentInstalled(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.folder_recent_installed);
        addItem.icon = context.getResources().getDrawable(R.drawable.latest_install_app_live_folder);
        addItem.type = 5;
        return addItem;
    }

    /**
     * Reuses the recent-running folder string with the often-used live-folder drawable; type code
     * 6.
     */
    public static EditModeAddItem createRecentRunning(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.folder_recent_running);
        addItem.icon = context.getResources().getDrawable(R.drawable.often_used_live_folder);
        addItem.type = 6;
        return addItem;
    }

    /**
     * Type code 16.
     */
    public static EditModeAddItem createDianxinXiaomi(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.sys_dianxin_xiaomi);
        addItem.icon = context.getResources().getDrawable(R.drawable.dockbar_dianxinxiaomi);
        addItem.type = 16;
        return addItem;
    }

    /**
     * Type code 11.
     */
    public static EditModeAddItem createAppStore(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.myphone_app_store);
        addItem.icon = context.getResources().getDrawable(R.drawable.myphone_app_store);
        addItem.type = 11;
        return addItem;
    }

    /**
     * Draws its title from the app-market string but uses the game-store drawable; type code 9.
     */
    public static EditModeAddItem createOneKeyPlay(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.app_market_one_key_play);
        addItem.icon = context.getResources().getDrawable(R.drawable.myphone_game_store);
        addItem.type = 9;
        return addItem;
    }

    /**
     * Type code 15.
     */
    public static EditModeAddItem createThemeShop(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.theme_shop_v2_app_name);
        addItem.icon = context.getResources().getDrawable(R.drawable.com_daldato_dxhome_manage_shop_themeshopmainactivity);
        addItem.type = 15;
        return addItem;
    }

    /**
     * Type code 17, the highest code in this class.
     */
    public static EditModeAddItem createT9(Context context) {
        EditModeAddItem addItem = new EditModeAddItem();
        addItem.title = context.getString(R.string.t9_icon_name);
        addItem.icon = context.getResources().getDrawable(R.drawable.icon_t9);
        addItem.type = 17;
        return addItem;
    }
}
