/*
 * Receives a decoded bitmap, possibly null, together with its request URL.
 */
package com.nd.hilauncherdev.launcher.navigation.image;

import android.graphics.Bitmap;

public interface ImageCallback {

    public void onImageLoaded(Bitmap bitmap, String url);

}
