/*
 * Result hook for IconLoadTask: onLoaded gets the decorated icon, and onLoadFailed reports that no
 * icon came back.
 */
package com.nd.hilauncherdev.framework;

import android.graphics.Bitmap;

public interface IconLoadCallback {


    void onLoaded(Bitmap bitmap);

    void onLoadFailed();

}
