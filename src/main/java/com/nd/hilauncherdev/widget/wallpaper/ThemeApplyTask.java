/*
 * Runs on the widget handler's thread with the drawables that ThemeLoadTask loaded. It refreshes
 * paints and icon sizing, swaps in the new background and circle images, and requests layout and a
 * redraw.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;

class ThemeApplyTask implements Runnable {

    private final Drawable bgDrawable;
    private final Drawable circleDrawable;

    final ThemeLoadTask themeTask;

    ThemeApplyTask(ThemeLoadTask t, Drawable bg, Drawable circle) {
        this.themeTask = t;
        this.bgDrawable = bg;
        this.circleDrawable = circle;
    }

    @Override
    public void run() {
        themeTask.widget.initPaints();
        themeTask.widget.updateIconSize();
        // Each current drawable goes to BitmapUtils2.recycleDrawable just before its replacement
        // is set.
        BitmapUtils2.recycleDrawable(themeTask.widget.bgImage.getDrawable());
        themeTask.widget.bgImage.setImageDrawable(bgDrawable);
        BitmapUtils2.recycleDrawable(themeTask.widget.circleView.getDrawable());
        // circleDrawable is null when the theme has no circle image, and the view then shows no
        // image.
        themeTask.widget.circleView.setImageDrawable(circleDrawable);
        themeTask.widget.requestLayout();
        themeTask.widget.invalidate();
    }
}
