/*
 * When an icon bitmap finishes loading, sets it as the shortcut's custom icon, redraws the icon
 * view and writes the changed item back to its content URI.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

class IconBitmapCallback implements IconLoadListener {
    private final com.nd.hilauncherdev.launcher.info.ShortcutInfo itemInfo;
    private final IconMaskTextView iconView;
    private final Launcher launcher;

    IconBitmapCallback(com.nd.hilauncherdev.launcher.info.ShortcutInfo itemInfo, IconMaskTextView iconView, Launcher launcher) {
        this.itemInfo = itemInfo;
        this.iconView = iconView;
        this.launcher = launcher;
    }

    @Override
    public void onIconLoaded(Bitmap bitmap, String path) {
        itemInfo.customIcon = true;
        itemInfo.icon = bitmap;
        // iconPath is cleared, so the item now relies on the bitmap alone; the path argument
        // passed in is not kept.
        itemInfo.iconPath = null;
        iconView.setIcon(itemInfo.icon);
        iconView.invalidate();
		ContentValues values = new ContentValues();
        ContentResolver cr = launcher.getContentResolver();
        // All of the item's values are written back, not only the icon, and the update runs on the
        // calling thread with no selection.
        itemInfo.putValues(values);
        cr.update(LiveFolderUris.getContentUri(itemInfo.id, false), values, null, null);
    }
}
