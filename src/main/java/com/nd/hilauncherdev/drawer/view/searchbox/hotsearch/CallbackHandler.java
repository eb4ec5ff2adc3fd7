/*
 * Receives load results on the thread that created it, since the no-argument Handler constructor
 * binds to that thread's Looper, and passes them to the listener together with the path this
 * handler was made for.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 *
 * 接口回调处理
 *
 */
class CallbackHandler extends Handler {

    final ThumbnailLoader loader;
    private final IconLoadListener callback;
    private final String path;

    CallbackHandler(ThumbnailLoader ttlBitmapLoader,
                    IconLoadListener callback, String path) {
        super();
        this.loader = ttlBitmapLoader;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1101: 图片加载成功
        if (msg.what == 1101) {
            // Only code 1101 reaches the listener, with the Bitmap in obj; any other code is
            // dropped, so failures give no callback.
            callback.onIconLoaded((Bitmap) msg.obj, path);
        }

    }
}
