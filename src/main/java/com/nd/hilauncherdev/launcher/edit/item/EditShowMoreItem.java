package com.nd.hilauncherdev.launcher.edit.item;

import android.content.Context;

import com.wallpaper.locker.app.R;

public class EditShowMoreItem extends EditItem {
    /**
     * Uses type 2, the same code and the same title and icon as
     * EditWallpaperItem.createWallpaperShowMore.
     */
    public static EditShowMoreItem createShowMore(Context context) {
        EditShowMoreItem addItem = new EditShowMoreItem();
        addItem.title = context.getString(R.string.launcher_edit_show_more);
        addItem.icon = context.getResources().getDrawable(R.drawable.edit_mode_show_more);
        addItem.type = 2;
        return addItem;
    }

    /**
     * Defaults keep sortKey and description non-null, while label and url start null.
     */
    public String sortKey = "0";
    public String label;
    public int count = 0;
    public String url = null;
    public String description = "";
    /** Id (or base path of a Pandora theme) of the theme to apply, its shop id, and its ThemeExtras.itemType. */
    public String themeId;
    public String shopThemeId;
    public int itemType;

    public EditShowMoreItem() {
    }

}
