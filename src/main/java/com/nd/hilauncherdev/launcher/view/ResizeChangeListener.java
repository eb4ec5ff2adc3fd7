/*
 * Callback that receives a rectangle, such as an updated crop area.
 */
package com.nd.hilauncherdev.launcher.view;

import android.graphics.RectF;

public interface ResizeChangeListener {
    public void onChange(RectF r);
}
