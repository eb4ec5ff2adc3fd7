/*
 * Delivers messages for one LauncherIconView on the looper of the thread that built it; message 0
 * reloads icon and title from tagInfo and redraws, when tagInfo is set.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.os.Handler;
import android.os.Message;

class IconViewHandler extends Handler {

    final LauncherIconView iconView;

    IconViewHandler(LauncherIconView view) {
        super();
        iconView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // 消息0：刷新图标和标题
        if (msg.what == 0 && iconView.tagInfo != null) {
            iconView.setIcon(iconView.tagInfo.iconBitmap);
            iconView.setTitle(iconView.tagInfo.title);
            iconView.invalidate();
        } else {
            super.handleMessage(msg);
        }
    }


}
