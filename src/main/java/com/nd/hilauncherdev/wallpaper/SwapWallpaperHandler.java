/*
 * Reacts to three message kinds from SwapWallpaperManager. It updates the manager's currentPath
 * and pendingStartTime, launches ShowWallpaperChangeEffectActivity, shows status text and
 * broadcasts ACTION_WALLPAPER_REFRESH.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.wallpaper.locker.app.R;

class SwapWallpaperHandler extends Handler {
   final SwapWallpaperManager owner;

   SwapWallpaperHandler(SwapWallpaperManager manager) {
      this.owner = manager;
   }

   public void handleMessage(Message message) {
      switch(message.what) {
      // What 0 is a finished swap: the pending time is cleared, and a non-null path is recorded
      // and shown with the effect but no message.
      case 0:
         owner.pendingStartTime = 0L;
         String wallpaperPath = (String)message.obj;
         if(wallpaperPath != null) {
            owner.currentPath = wallpaperPath;
            AppContextHolder.getContext().sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH));
            Intent intent = new Intent(AppContextHolder.getContext(), ShowWallpaperChangeEffectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
         }
         break;
      // What 1 carries a string resource id in arg1; the effect plays only for a path differing
      // from currentPath, and the message shows for such a path or a null one, not for a repeat.
      case 1:
         String path = (String)message.obj;
         boolean updated = false;
         if(path != null && !path.equals(this.owner.currentPath)) {
            updated = true;
            this.owner.currentPath = path;
            Intent intent1 = new Intent(AppContextHolder.getContext(), ShowWallpaperChangeEffectActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent1);
         }

         if(updated || path == null) {
            this.owner.showMessage(AppContextHolder.getContext(), message.arg1, System.currentTimeMillis());
         }
         AppContextHolder.getContext().sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH));
         break;
      // What 2 is a timeout check. If a swap started more than 8700 ms ago, for example at 1000
      // and checked at 9800 (8800 elapsed), msg5 is shown and the pending time cleared. A zero
      // start time means nothing is pending.
      case 2:
         if(this.owner.pendingStartTime != 0L && System.currentTimeMillis() - this.owner.pendingStartTime > 8700L) {
            this.owner.showMessage(AppContextHolder.getContext(), R.string.swap_wallpaper_msg5
                    , System.currentTimeMillis());
            this.owner.pendingStartTime = 0L;
            AppContextHolder.getContext().sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH));
         }
      }

      super.handleMessage(message);
   }
}
