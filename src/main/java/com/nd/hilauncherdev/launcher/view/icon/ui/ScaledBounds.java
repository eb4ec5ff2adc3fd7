/*
 * A rectangle and its scale factor, 1 by default.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.graphics.Rect;

public class ScaledBounds {

    public Rect bounds;
    public float scale = 1.0f;

}
