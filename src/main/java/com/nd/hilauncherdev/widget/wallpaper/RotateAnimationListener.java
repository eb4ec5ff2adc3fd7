/*
 * Ties the rotate animation to the wallpaper change. On start, it logs a launcher state event when
 * a Launcher is present and starts WallpaperChangeService with command 1. Repeats do nothing, so
 * the service starts once per started animation, not once per pass. On end, it re-enables the
 * widget and redraws.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;

class RotateAnimationListener implements Animation.AnimationListener {

    final WallpaperWidget1x1 widget;

    RotateAnimationListener(WallpaperWidget1x1 widget) {
		this.widget = widget;
	}

	@Override
    public void onAnimationStart(Animation arg0) {
        Context context = widget.context;
        if(context != null) {
            // instanceof is false when getLauncher returns null, so logging is skipped without a
            // launcher.
            if (AppContextHolder.getLauncher() instanceof com.nd.hilauncherdev.launcher.Launcher) ((com.nd.hilauncherdev.launcher.Launcher) AppContextHolder.getLauncher()).logStateEvent("IN_ONE_KEY_WALL");
            Intent intent = new Intent(context, WallpaperChangeService.class);
            intent.putExtra("command", 1);
            context.startService(intent);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Undoes the setEnabled(false) in ClickAnimationTask; CircleResetReceiver may re-enable
        // the widget sooner.
        widget.setEnabled(true);
        widget.requestLayout();
        widget.invalidate();
    }
}
