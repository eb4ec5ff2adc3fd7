/*
 * Broadcast receiver tied to one FolderIconTextView. It refreshes the icon's style for the
 * app-name refresh action and its content for ACTION_REFRESH_CONTENT. It then rebuilds the layout
 * and background for every broadcast, whatever the action.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

class FolderRefreshReceiver extends HiBroadcastReceiver {
    
    final FolderIconTextView folderIcon;
    
    FolderRefreshReceiver(FolderIconTextView icon) {
        super();
        folderIcon = icon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action skips both refreshes but still reaches the relayout below.
        if (intent.getAction() != null//
                && "nd.panda.action.internal.refresh.app.name".equals(intent.getAction())) {
            this.folderIcon.refreshStyle();
        } else if (intent.getAction() != null//
                && HiBroadcastReceiver.ACTION_REFRESH_CONTENT.equals(intent.getAction())) {
            this.folderIcon.refreshContent();
        }
        
        // isDockLayout is updated before computeLayout is called with the view's current width and
        // height.
        this.folderIcon.isDockLayout = LauncherApp.isDockLayout();
        this.folderIcon.computeLayout(this.folderIcon.getWidth(), this.folderIcon.getHeight());
        // Folder style 0 uses bgBitmap, 1 uses bgBitmapStyle1, and any other value uses
        // bgBitmapStyle2; a new BitmapDrawable is built on each broadcast.
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            this.folderIcon.bgDrawable = new BitmapDrawable(this.folderIcon.getContext().getResources(), this.folderIcon.bgBitmap);
        } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            this.folderIcon.bgDrawable = new BitmapDrawable(this.folderIcon.getContext().getResources(), this.folderIcon.bgBitmapStyle1);
        } else {
            this.folderIcon.bgDrawable = new BitmapDrawable(this.folderIcon.getContext().getResources(), this.folderIcon.bgBitmapStyle2);
        }
        
        this.folderIcon.invalidate();
    }

}
