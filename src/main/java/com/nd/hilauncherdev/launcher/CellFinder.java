/*
 * An ItemInfo with an extra iconType value that is written into ContentValues under the iconType
 * column next to the base fields.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;

import com.nd.hilauncherdev.launcher.info.ItemInfo;

public class CellFinder extends ItemInfo {
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_THIRD = 3;
    /** No live-folder kind set (iconType 0). */
    public static int FOLDER_TYPE_NORMAL = 0;


    public int iconType;

    @Override
    public void putValues(ContentValues values) {
        // The base columns are filled first and iconType is added after them.
        super.putValues(values);
        values.put("iconType", Integer.valueOf(iconType));
    }
}
