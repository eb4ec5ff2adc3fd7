/*
 * Loads theme images off the UI thread, since WallpaperWidget1x1 runs it through
 * ExecutorUtils.executeCached. It hands the images to ThemeApplyTask through the widget's handler,
 * so this task touches no views. It also records whether the background came from the theme, which
 * dispatchDraw uses to decide whether to draw the icon cover.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.ThemeManager2;

class ThemeLoadTask implements Runnable {

    final WallpaperWidget1x1 widget;

    ThemeLoadTask(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        Drawable bgDrawable = ThemeManager2.getInstance().getThemeDrawable("widget_wallpaper1x1_bg");

        // 主题内没有自定义背景,使用默认背景
        if (bgDrawable == null) {
        	// The default background is turned into a bitmap and resized for the device before it
        	// is wrapped as a drawable.
        	Bitmap bitmap = BitmapUtils.toBitmap(ThemeManager2.getInstance().getThemeHelper().getDefaultDrawable("widget_wallpaper1x1_bg"));
            bgDrawable = new BitmapDrawable(LauncherApp.getContext().getResources(), BitmapUtils.resizeForDevice(bitmap,LauncherApp.getContext()));
            // false lets dispatchDraw overlay LauncherApp.iconCover when the default theme is
            // active.
            widget.themeBgLoaded = false;
        } else {
            widget.themeBgLoaded = true;
        }
        Drawable circleDrawable = ThemeManager2.getInstance().getThemeDrawable("widget_wallpaper1x1_circle");
        // Views are only changed inside the posted task, on the handler's thread.
        widget.handler.post(new ThemeApplyTask(this, bgDrawable, circleDrawable));
    }
}
