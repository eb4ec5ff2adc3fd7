/*
 * Copies the bundled default wallpaper from raw resources into the wallpaper directory, creating
 * that directory first when it is missing. Any failure, such as a directory that cannot be
 * written, is printed and the copy is abandoned.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.InputStream;

class SaveDefaultWallpaperRunnable implements Runnable {

    SaveDefaultWallpaperRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            File wFile = new File(ImageDownloader.getWallpaperDir());
            if (wFile == null || !wFile.exists()) {
                wFile.mkdirs();
            }
            // 将内置的默认壁纸拷贝到壁纸目录
            InputStream is = launcher.getResources().openRawResource(R.drawable.wallpaper);
            // The file name is fixed, so every run targets the same path in that directory.
            BitmapUtils2.copyToFile(is, wFile.getAbsolutePath()+"/default_wallpaper_5610.jpg");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    final Launcher launcher;
}
