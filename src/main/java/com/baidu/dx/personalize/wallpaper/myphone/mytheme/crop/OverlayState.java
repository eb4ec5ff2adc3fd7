/*
 * Source of a bitmap requested by width and a maxpix limit.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;

public interface OverlayState {

    Bitmap getBitmap(int width, final int maxpix);

}
