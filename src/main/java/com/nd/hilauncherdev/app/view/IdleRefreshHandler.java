/*
 * Idle handler that copies a ShortcutInfo's icon and title into the view once the message queue
 * goes idle. It calls the view's Refreshable callback unless highlighted is set, then clears
 * highlighted and redraws. Returning false removes it after one run.
 */
package com.nd.hilauncherdev.app.view;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class IdleRefreshHandler implements MessageQueue.IdleHandler {
    final AppDrawerIconMaskTextView view;
    private final ShortcutInfo appItem;

    IdleRefreshHandler(AppDrawerIconMaskTextView view, ShortcutInfo appItem) {
        this.view = view;
        this.appItem = appItem;
    }

    public boolean queueIdle() {
        view.setIconBitmap(this.appItem.icon);
        view.setTitle(this.appItem.title);
        if (!view.highlighted && view.callback != null) {
            view.callback.refresh();
        }

        view.highlighted = false;
        view.invalidate();

        return false;
    }
}
