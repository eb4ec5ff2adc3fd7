package com.nd.hilauncherdev.launcher.model.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the hand-over of loaded items to the thread of its looper (LiveFolderAppLoader posts
 * a DeferredListLoader on it).
 */
public class ItemLoader extends Handler {

    public ItemLoader(Looper looper) {
        // Posted work runs on the given looper's thread, not the caller's.
        super(looper);
    }
}
