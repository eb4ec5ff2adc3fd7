/*
 * Restarts the activity's frame animation by stopping then starting it; onResume posts this 10 ms
 * after resuming.
 */
package com.nd.hilauncherdev.wallpaper;

class RestartAnimationTask implements Runnable {
   final ShowWallpaperChangeEffectActivity activity;

   public RestartAnimationTask(ShowWallpaperChangeEffectActivity swa) {
       this.activity = swa;
   }

   public void run() {
       activity.animation.stop();
       activity.animation.start();
   }
}
