package com.nd.hilauncherdev.launcher.screens;

import android.widget.FrameLayout;

/**
 * Bounds of a view floating on the drag layer; DragLayer places it at x, y while a drag runs.
 */
public class DragLayerLayoutParams extends FrameLayout.LayoutParams {

    /**
     * Kept beside FrameLayout's own fields. Width and height go to the super constructor.
     */
    public int x;
    public int y;

    public DragLayerLayoutParams(int width, int height, int x, int y) {
        super(width, height);
        this.x = x;
        this.y = y;
    }
}
