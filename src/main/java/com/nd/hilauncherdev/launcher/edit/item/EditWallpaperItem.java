/*
 * Builds the entries of the edit-mode wallpaper menu. Each static factory creates a new item whose
 * title and icon come from the Context's resources and whose type is a fixed int code. An item
 * also carries a path and a sourcePath, which no factory here sets. The Context must be non-null.
 */
package com.nd.hilauncherdev.launcher.edit.item;

import android.content.Context;

import com.wallpaper.locker.app.R;

public class EditWallpaperItem extends EditItem {

    /**
     * Type code 3, which EditModeAddItem also uses for createDxShortcut.
     */
    public static EditWallpaperItem createWallpaperGallery(Context context) {
        EditWallpaperItem addItem = new EditWallpaperItem();
        addItem.title = context.getString(R.string.launcher_edit_wallpaper_gallery);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_wallpaper_gallery);
        addItem.type = 3;
        return addItem;
    }

    public static EditWallpaperItem createLocalWallpaper(Context context) {
        EditWallpaperItem addItem = new EditWallpaperItem();
        addItem.title = context.getString(R.string.launcher_edit_wallpaper_local);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_wallpaper_local);
        addItem.type = 0;
        return addItem;
    }

    /**
     * Type code 12.
     */
    public static EditWallpaperItem createAutoChangeWallpaper(Context context) {
        EditWallpaperItem addItem = new EditWallpaperItem();
        addItem.title = context.getString(R.string.launcher_edit_wallpaper_auto_change);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_wallpaper_autochange);
        addItem.type = 12;
        return addItem;
    }

    /**
     * Uses the same string, drawable and type 2 as EditShowMoreItem.createShowMore but yields an
     * EditWallpaperItem, so callers can tell them apart only by class.
     */
    public static EditWallpaperItem createWallpaperShowMore(Context context) {
        EditWallpaperItem addItem = new EditWallpaperItem();
        addItem.title = context.getString(R.string.launcher_edit_show_more);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_show_more);
        addItem.type = 2;
        return addItem;
    }

    /**
     * Stays null on every item these factories create until a caller assigns it.
     */
    public String path;

    /** The image file the entry was listed from. */
    public String sourcePath;
}
