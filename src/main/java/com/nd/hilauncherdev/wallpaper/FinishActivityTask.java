/*
 * Finishes ShowWallpaperChangeEffectActivity; its onResume posts this 900 ms later to close the
 * effect.
 */
package com.nd.hilauncherdev.wallpaper;

class FinishActivityTask implements Runnable {
   final ShowWallpaperChangeEffectActivity activity;

   public FinishActivityTask(ShowWallpaperChangeEffectActivity swa) {
       this.activity = swa;
   }

   public void run() {
       activity.finish();
   }
}
