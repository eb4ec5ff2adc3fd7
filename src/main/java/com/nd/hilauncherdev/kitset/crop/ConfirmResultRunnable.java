/*
 * Background step after confirm: saves the wallpaper, sets RESULT_OK with the isWallpaperRolling
 * extra when returnResult is set, then finishes the activity.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.app.Activity;
import android.content.Intent;

class ConfirmResultRunnable implements Runnable {
    final ConfirmClickListener clickListener;

    ConfirmResultRunnable(ConfirmClickListener cpnfirmclicklistener) {
        clickListener = cpnfirmclicklistener;
    }

    @Override
    public void run() {
        clickListener.activity.saveWallpaper();
        if(clickListener.activity.returnResult) {
            Intent intent = new Intent();
            intent.putExtra("isWallpaperRolling", clickListener.activity.wallpaperRolling);
            clickListener.activity.setResult(Activity.RESULT_OK, intent);
        }
        // The activity finishes whether or not a result was set.
        clickListener.activity.finish();
    }
}
