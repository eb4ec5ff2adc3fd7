/*
 * Backs up, restores and wipes the app's private data: shared preferences, databases and
 * optionally the wallpaper. backupData copies shared_prefs and databases from the app's data
 * folder into a backup folder, optionally saves the current wallpaper as wallpaper.jpg, and
 * renames application.xml with a timestamp suffix. restoreBackup copies those files back, sorting
 * them by name into shared_prefs or databases, and sets any .jpg as the wallpaper. clearLocalData
 * deletes local databases and preference files. prepareReset chains a backup, reset flags in the
 * "resetflag" preferences, and a clear. The filters keep the "resetflag" file out of both clearing
 * and restoring, so those flags survive.
 */
package com.nd.hilauncherdev.settings.assit;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.FilenameFilter;

public class BackupHelper {

    /**
     * Rejects any name containing "resetflag". It is used both when clearing shared_prefs and when
     * listing a backup folder, so the flag file is neither deleted nor restored.
     */
    private static FilenameFilter prefsFilter = new ResetFlagFileFilter();
    /**
     * Rejects only "webapp.db", so clearing the databases folder leaves that one database in
     * place.
     */
    private static FilenameFilter dbFilter = new WebappDbFileFilter();

    /**
     * 清空所有本地数据
     *
     * @param context
     * @return
     */
    public static boolean clearLocalData(Context context) {
        // The result is set to true once every step has run; no step's outcome changes it.
        boolean success = false;

        String packageName = context.getPackageName();

        String dbPath = Environment.getDataDirectory() + "/data/"
                + packageName + "/databases/";
        // Clears the databases folder, keeping webapp.db through dbFilter.
        FileUtils.clearDirectory(dbPath, dbFilter);

        File sharePrefsPath = new File(Environment.getDataDirectory() + "/data/"
                + packageName + "/shared_prefs/");

        // Alternate preferences location; each of the two folders is cleared only if it exists.
        File sharePrefsPath2 = new File("/dbdata/databases/"
                + packageName + "/shared_prefs/");

        if (sharePrefsPath.exists()) {
            FileUtils.clearDirectory(Environment.getDataDirectory() + "/data/"
                    + packageName + "/shared_prefs/", prefsFilter);
        }

        if (sharePrefsPath2.exists()) {
            FileUtils.clearDirectory("/dbdata/databases/"
                    + packageName + "/shared_prefs/", prefsFilter);
        }

        // Also drops any temporary wallpaper kept by the crop screen.
        CropImageActivity.deleteTempWallpaper(context);

        success = true;
        return success;
    }


    /**
     * 恢复备份的userdata
     *
     * @param mContext 上下文环境
     * @param backDir  备份目录
     * @return
     */
    public static String restoreBackup(Context mContext, String backDir) {

        String restoreTip = "";

        // Restoring needs mounted external storage; otherwise the "unavailable" message is
        // returned before anything is touched.
        String sdState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {//检测SD卡
            restoreTip = mContext.getResources().getString(R.string.settings_backup_sdcard_unavailable);
            return restoreTip;
        }

        String packageName = mContext.getPackageName();

        //取得备份目录的所有备份文件
        File backupDir = new File(backDir);
        // Lists with prefsFilter, so a resetflag.xml copied in by backupData is skipped here.
        String[] backfileLst = backupDir.list(prefsFilter);

        int length = 0;
        if (backfileLst != null) {
            length = backfileLst.length;
        }

        // Fewer than two usable files counts as no backup; a folder holding only wallpaper.jpg is
        // rejected.
        if (length < 2) {  //判断备份文件是否存在
            restoreTip = mContext.getResources().getString(R.string.settings_backup_not_found);
            return restoreTip;
        }

        boolean isXml = false;
        boolean isDb = false;

        String dstPath = null;
        String dataPath = null;
        String databasePath = null;
        String xmlPath = null;

        dataPath = Environment.getDataDirectory() + "/data/"
                + packageName;
        databasePath = Environment.getDataDirectory() + "/data/"
                + packageName + "/databases/";
        xmlPath = Environment.getDataDirectory() + "/data/"
                + packageName + "/shared_prefs/";

        // Falls back to the /dbdata location when the usual shared_prefs folder is absent,
        // matching the choice made in backupData.
        if (!new File(xmlPath).exists()) {
            xmlPath = "/dbdata/databases/" + packageName + "/shared_prefs/";
        }

        // Both databases are deleted before copying, so if the backup lacks one, the app is left
        // without it.
        File dbfile = new File(dataPath
                + "/databases/" + "launcherDX.db");
        File dbfile2 = new File(dataPath
                + "/databases/" + "themes.db");
        if (dbfile.exists()) {
            dbfile.delete();  // 清空已有数据库
        }
        if (dbfile2.exists()) {
            dbfile2.delete();  // 清空已有数据库
        }
        try {

            // Names are matched with contains, not by suffix, so "launcherDX.db-journal" also
            // counts as a database file. Names with none of the three markers are skipped because
            // dstPath stays null.
            for (String file : backfileLst) {
                // No separator is added, so backDir must end with one.
                String name = backDir + file;
                dstPath = null;
                if (file.contains(".xml")) {
                    isXml = true;
                    isDb = false;
                } else {
                    isXml = false;
                    isDb = false;
                    if (file.contains(".db")) {
                        isDb = true;
                    } else if (file.contains(".jpg")) {
                        Bitmap wallpaper = BitmapFactory.decodeFile(name);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
                        wallpaperManager.setBitmap(wallpaper);
                        // The wallpaper is applied directly; nothing is copied for it.
                        continue;
                    }
                }
                if (isXml == true) {
                    //覆盖application.xml文件
                    if (file.contains("application.xml")) {
                        // Any name containing application.xml is written back as application.xml.
                        // For example "application.xml-<datetime>", renamed by backupData, is
                        // restored under its plain name.
                        dstPath = xmlPath
                                + "application.xml";
                    } else {
                        dstPath = xmlPath
                                + "" + file;
                    }
                } else if (isDb == true) {
                    dstPath = databasePath
                            + file;
                }
                if (dstPath != null)
                    FileUtils.copyFile(name, dstPath);
            }

            //如果原来的数据有改动过,则设置一个标志位
            if (DataChangeNotifier.isDataChanged(mContext)) {
                // The flag is committed only after every file has been copied without an
                // exception.
                mContext.getSharedPreferences("resetflag", Context.MODE_PRIVATE)
                        .edit().putBoolean("settings_prepare_reset_data", true).commit();
            }
        } catch (Exception e) {
            // Any exception ends the restore with the failure message; files already copied stay
            // where they are.
            return mContext.getResources().getString(R.string.settings_backup_restore_failed);
        }
        return mContext.getResources().getString(R.string.settings_backup_restore_success);
    }


    /***
     *  备份userdata
     *
     * @param mContext
     * @param backDir
     * @param isBackupUserWallpaper  是否备份壁纸
     * @return
     */
    public static String backupData(Context mContext, String backDir, boolean isBackupUserWallpaper) {
        String backUpTip = null;

        String sdState = Environment.getExternalStorageState();
        // Also refuses when StringUtils.isAllEmpty reports backDir empty.
        if (!Environment.MEDIA_MOUNTED.equals(sdState)
                || StringUtils.isAllEmpty(new String[]{backDir})) {
            backUpTip = mContext.getResources().getString(
                    R.string.settings_backup_sdcard_unavailable);
            return backUpTip;
        }
        // The backup folder is recreated before anything is written into it.
        FileUtils.recreateDir(backDir);

        String packageName = mContext.getPackageName();

        // The timestamp only becomes the suffix of the renamed application.xml.
        String datetimeStr = DeviceUtil.getDateTimeString(mContext);
        String dataPath = Environment.getDataDirectory() + "/data/"
                + packageName;

        try {
            if (isBackupUserWallpaper) {
                // 备份用户设置的墙纸
                Drawable wallpaperDrawable = WallpaperManager.getInstance(mContext).peekDrawable();
                if (wallpaperDrawable != null) {
                    // The cast assumes a BitmapDrawable. Any other type throws, and the catch
                    // turns that into the failure message.
                    Bitmap userWallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    FileUtils.saveBitmap(backDir, "wallpaper.jpg", userWallpaper, Bitmap.CompressFormat.JPEG);
                }

            }
            // Copies from whichever shared_prefs location exists, the same choice restoreBackup
            // makes.
            if (!new File(dataPath + "/shared_prefs/").exists()) {
                FileUtils.copyDirectory("/dbdata/databases/"
                        + packageName + "/shared_prefs/", backDir);
            } else {
                FileUtils.copyDirectory(dataPath + "/shared_prefs/",
                        backDir);
            }

            FileUtils.copyDirectory(dataPath + "/databases/", backDir);

            // The rename runs after both copies. Otherwise the copied application.xml would keep
            // its plain name, and a later backup into the same folder would overwrite it.
            FileUtils.renameFile(backDir + "application.xml", backDir + "application.xml" + "-" + datetimeStr);
            backUpTip = mContext.getResources().getString(R.string.settings_backup_success);

        } catch (Exception e) {
            // Any failure during the copies returns the failure message; partial output stays in
            // backDir.
            e.printStackTrace();
            backUpTip = mContext.getResources().getString(R.string.settings_backup_failed);
        }
        return backUpTip;
    }

    /***
     * 备份userdata，包括壁纸。
     *
     * @param mContext
     * @return
     */
    public static String backupDefault(Context mContext) {
        // Backs up to the default folder and includes the wallpaper.
        return backupData(mContext, AppContextHolder.backupDir, true);
    }

    /**
     * Order matters: data is saved to the reset folder first and the flags are written next.
     * clearLocalData runs last, and its prefsFilter spares the "resetflag" file holding these
     * flags.
     */
    public static void prepareReset(Context mContext) { //重置与恢复出厂设置

        // 先备份数据
        backupData(mContext, AppContextHolder.resetBackupDir, false);
        // Uses the application context from AppContextHolder rather than mContext to open the flag
        // preferences.
        SharedPreferences resetDatabaseflag = AppContextHolder.getContext().getSharedPreferences("resetflag", Context.MODE_PRIVATE);
        // Each flag is committed through its own editor, so the two commits are separate writes.
        resetDatabaseflag.edit().putBoolean("exception_prepare_reset_database_launcher", true).commit();
        resetDatabaseflag.edit().putBoolean("exception_prepare_reset_database_app", true).commit();

        // 清空本地数据
        clearLocalData(mContext);
    }
}
