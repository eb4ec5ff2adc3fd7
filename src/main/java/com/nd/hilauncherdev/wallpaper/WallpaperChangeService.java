/*
 * Background service driven by a "command" int extra. 1 swaps via SwapWallpaperManager, 2 sets a
 * given file path, 3 runs AutoChangeTask, 4 calls cancelAutoChange, and 5 installs the bundled
 * default. Slow work goes to executors as CropWallpaperTask, AutoChangeTask or
 * InstallDefaultWallpaperTask. These call back into stopSelf, cancelAutoChange or
 * saveFavWallpaper. The service cannot be bound, is not sticky, and its onDestroy ends the whole
 * process.
 */
package com.nd.hilauncherdev.wallpaper;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.wallpaper.autochange.WallpaperAutoChanger;

import java.io.File;

public class WallpaperChangeService extends Service{

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if(intent != null) {
            // A missing command yields -1, which matches no branch; an exception from any branch
            // is caught and the service still returns START_NOT_STICKY.
            int operate = intent.getIntExtra("command", -1);
            try {
                // 换壁纸 Command = 1
                if (1 == operate) {
                    applyCurrentWallpaper();

                    // 设置指定路径的壁纸 Command = 2
                } else if (2 == operate) {
                    final String path = intent.getStringExtra("path");
                    // An absent or empty path is ignored.
                    if (path != null && !path.equals("")) {
                        changeWallpaper(path);
                    }

                    // 自动更换壁纸  Command = 3
                } else if (3 == operate) {
                    scheduleAutoChange();

                    // 取消自动更换壁纸  Command = 4
                } else if (4 == operate) {
                    cancelAutoChange();

                    // 安装默认壁纸 Command = 5
                } else if(5 == operate) {
                    installDefaultWallpaper(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Not sticky: if the process is killed, Android does not recreate the service until it is
        // started again.
        return Service.START_NOT_STICKY;
    }

    /**
     * 安装默认壁纸
     *
     * @param intent 参数
     */
    private void installDefaultWallpaper(final Intent intent) {
        ExecutorUtils.executeThirdSingle(new InstallDefaultWallpaperTask(this, intent));
    }

    /**
     * Saves the current static wallpaper to fav_wallpaper.jpg once. It is skipped for a live
     * wallpaper (non-null WallpaperInfo) or when the file already exists. It is also skipped when
     * the bitmap is smaller than the screen in either dimension, e.g. 720x1280 on a 1080x1920
     * screen. Throwables are caught here.
     */
    final void saveFavWallpaper() {
        try {
            final long start = System.currentTimeMillis();
            if (WallpaperManager.getInstance(WallpaperChangeService.this.getApplicationContext()).getWallpaperInfo() == null) {
                File f = new File(ImageDownloader.getImageDir(),"fav_wallpaper.jpg");

                if (!f.exists()) {
                    Drawable drawable = WallpaperManager.getInstance(
                            WallpaperChangeService.this.getApplicationContext()).peekDrawable();
                    if (drawable != null) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                        if (bitmap != null) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            if( w>=ScreenUtil.getScreenWidth(getBaseContext()) && h>=ScreenUtil.getScreenHeight(getBaseContext())){
                                BitmapUtils2.saveBitmap(bitmap, f.getAbsolutePath());
                                bitmap.recycle();
                            }
                        }

                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("WallpaperChangeService" , e.getMessage());
        }
    }

    // 关闭定时自动更换壁纸
    final void cancelAutoChange() {
        WallpaperAutoChanger.getInstance().initAndSchedule();
    }

    // 开启定时更换壁纸服务
    private void scheduleAutoChange() {
        try {
            ExecutorUtils.executeSingle(new AutoChangeTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 换壁纸
    private void applyCurrentWallpaper() {
        // Runs directly inside onStartCommand rather than on an executor like the other commands.
        SwapWallpaperManager.getInstance().swapWallpaper(LauncherApp.getContext());
    }

    // 更换壁纸
    private void changeWallpaper(final String path) {
        ExecutorUtils.executeCached(new CropWallpaperTask(this, path));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the whole process, so everything else running in it stops too; CropWallpaperTask
        // and ShowWallpaperChangeEffectActivity reach this by stopping the service.
        System.exit(0); //终止进程
    }
}
