/*
 * Installs the bundled default wallpaper. It makes sure the image directory exists and, when
 * asked, saves the current wallpaper as a favourite. It then sets the wallpaper drawable resource
 * and copies the same resource to default_wallpaper_5610.jpg in that directory.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.kitset.util.KitUtil;
import com.wallpaper.locker.app.R;

import java.io.File;

class InstallDefaultWallpaperTask implements Runnable {
   final WallpaperChangeService service;
   private final Intent intent;

   InstallDefaultWallpaperTask(WallpaperChangeService service, Intent        intent) {
      this.service = service;
      this.intent = intent;
   }

   public void run() {
      try {
         File dir = new File(ImageDownloader.getImageDir());
         if(dir == null || !dir.exists()) {
            dir.mkdirs();
         }

         // The favourite is saved before setting the new wallpaper, because saveFavWallpaper reads
         // whatever wallpaper is installed at that moment.
         if(this.intent.getBooleanExtra("extra_install_dxhome_new_firstly", false)) {
            this.service.saveFavWallpaper();
         }

         KitUtil.setWallpaperResource(this.service.getApplicationContext(), R.drawable.wallpaper, true);
         BitmapUtils2.saveStreamToFile(this.service.getResources().openRawResource(R.drawable.wallpaper), dir.getAbsolutePath()
                 + "/default_wallpaper_5610.jpg");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
