/*
 * IconLoadCallback tied to a WebAppIconLoader. On success it stores the fetched bitmap as both
 * icon and iconBitmap of the shortcut, then posts a CallbackNotifier so the Handler receives
 * message 0. A failed load changes nothing and sends no message.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.framework.IconLoadCallback;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class BitmapLoadCallback implements IconLoadCallback {

    private final Handler handler;

    private final ShortcutInfo item;

    BitmapLoadCallback(WebAppIconLoader webAppIconLoader, ShortcutInfo item, Handler handler) {
        this.owner = webAppIconLoader;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoaded(Bitmap fetchedIcon) {
        this.item.icon = this.item.iconBitmap = fetchedIcon;
        this.handler.post(new CallbackNotifier(this, this.handler));
    }

    final WebAppIconLoader owner;
}
