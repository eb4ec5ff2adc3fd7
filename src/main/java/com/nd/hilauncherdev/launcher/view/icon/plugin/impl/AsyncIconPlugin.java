package com.nd.hilauncherdev.launcher.view.icon.plugin.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

/**
 * Loads the app's icon off the main thread: the view keeps its icon until the loaded one is put
 * into the item's iconBitmap and message 0 tells the view to show it.
 */
public class AsyncIconPlugin extends AppIconPlugin {

    @Override
    public Bitmap loadIcon(final IconStateHolder iconState, final Object item, final Context context, final Handler handler) {
        // Only a ShortcutInfo has an iconBitmap to receive the result, so other items load on the
        // calling thread.
        if (!(item instanceof ShortcutInfo)) {
            return super.loadIcon(iconState, item, context, handler);
        }
        // A new thread on each call. Repeated calls for one item each load and post again.
        new Thread(new Runnable() {
            public void run() {
                // Qualified super calls AppIconPlugin's loadIcon, not this override, so the thread
                // does not start another thread.
                Bitmap icon = AsyncIconPlugin.super.loadIcon(iconState, item, context, handler);
                if (icon != null) {
                    ((ShortcutInfo) item).iconBitmap = icon;
                    // handler must not be null for ShortcutInfo items. It is reached only when an
                    // icon was found, and a null icon posts nothing.
                    handler.sendEmptyMessage(0);
                }
            }
        }, "AsyncIconPlugin").start();
        // Null keeps the current icon until message 0 arrives.
        return null;
    }
}
