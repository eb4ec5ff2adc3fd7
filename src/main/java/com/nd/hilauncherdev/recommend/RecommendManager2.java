/*
 * Manages recommended-app entries. Unless RecommendLoader.loaded is already set, it loads them
 * from RecommendLoader into a recommend table; writeToDatabase also places desktop icons in the
 * favorites table. It finds the entry behind a clicked component and routes a click by apkPathSrc
 * to a local install, an HTTP download, opening a link, or downloadApk. One shared instance comes
 * from getInstance. recommendList and loaded act as an in-memory cache that findRecommend fills
 * from the recommend table only when neither init method ran on this instance. Confirm dialogs
 * pass work to the listener and runnable classes, which run it via ExecutorUtils.executeCached.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 推荐资源管理类
 */
public class RecommendManager2 {

    /**
     * Created lazily on the first getInstance call.
     */
    private static RecommendManager2 instance;

    private static final Object instanceLock = new Object();

    /**
     * Guards only the one-time table read in findRecommend; the init methods and the list scan
     * afterwards don't take it.
     */
    private static final Object dataLock = new Object();

    /**
     * Once true it is never reset, so findRecommend reads the recommend table at most once per
     * instance.
     */
    private boolean loaded = false;

    /**
     * 配置信息
     */
    private ArrayList recommendList;

    private RecommendManager2() {

    }

    /**
     * Every call takes instanceLock, so two concurrent first calls can't create two instances.
     */
    public static RecommendManager2 getInstance() {

        synchronized (instanceLock) {
            if (instance == null) {
                instance = new RecommendManager2();
            }
            return instance;
        }
    }

    /**
     * 写入推荐配置表，并在桌面添加对应图标
     */
    public void writeToDatabase(Context context, SQLiteDatabase db) {
        // RecommendLoader.loaded is a separate flag from this instance's loaded; when it is set,
        // neither the recommend table nor favorites are written.
        if (RecommendLoader.loaded) {
            return;
        }

        recommendList = RecommendLoader.loadRecommendList(context);
        // Set even when the list comes back null or empty, so findRecommend won't fall back to the
        // table and will find nothing.
        loaded = true;

        if (recommendList == null || recommendList.isEmpty()) {
            return;
        }

        /**
         * 插入默认数据的语句
         */
        String[] sqls = new String[recommendList.size()];

        for (int i = 0; i < recommendList.size(); i++) {
            RecommendMeta recommendEntity = (RecommendMeta) recommendList.get(i);

            // Each value is quoted with its single quotes doubled by escapeSql; a null field is
            // formatted by %s as the literal text null inside quotes.
            String sql = String
                            .format(
                                            "insert into recommend(packageName,mainActivity,applicationName,applicationEnName,applicationIcon,apkPath,apkPathSrc) values('%s','%s','%s','%s','%s','%s','%s')",
                                            escapeSql(recommendEntity.packageName), escapeSql(recommendEntity.mainActivity),
                                            escapeSql(recommendEntity.appName), escapeSql(recommendEntity.appEnName),
                                            escapeSql(recommendEntity.appIcon), escapeSql(recommendEntity.apkPath),
                                            escapeSql(recommendEntity.apkPathSrc));
            sqls[i] = sql;
        }

        // Desktop rows are added only if the batch into the recommend table succeeds; that batch
        // uses its own LauncherDatabase, while favorites go through the db passed in.
        if (sqls.length > 0 && openDatabase(context).execBatchSQL(sqls, true)) {
            // 记录图标位置信息
            for (int i = 0; i < recommendList.size(); i++) {
                RecommendMeta recommendEntity = (RecommendMeta) recommendList.get(i);

                ContentValues values = new ContentValues();

                // The icon title follows the locale: appName for Chinese, appEnName otherwise.
                if (AppContextHolder.isChineseLocale()) {
                    values.put("title", recommendEntity.appName);
                } else {
                    values.put("title", recommendEntity.appEnName);
                }
                values.put("container", Integer.valueOf(-100));
                values.put("itemType", Integer.valueOf(0));
                // The launch intent is stored in its toUri(0) string form.
                values.put("intent", recommendEntity.toLaunchIntent().toUri(0));
                values.put("screen", Integer.valueOf(recommendEntity.screen));
                // Writes the entry's cell position and span into the same ContentValues.
                LauncherDbUtils.putCellValues(values, recommendEntity.cellX, recommendEntity.cellY,
                                recommendEntity.spanX, recommendEntity.spanY);

                // One row per entry in list order; SQLiteDatabase.insert returns -1 on failure,
                // and that value is not read, so later entries still get their rows.
                db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
            }
        }
    }

    /**
     * 初始化配置表
     */
    public void initRecommends(Context context) {
        // Same load and recommend-table batch as writeToDatabase, but no desktop icons are
        // created.
        if (RecommendLoader.loaded) {
            return;
        }

        recommendList = RecommendLoader.loadRecommendList(context);
        loaded = true;

        if (recommendList == null || recommendList.isEmpty()) {
            return;
        }

        String[] sqls = new String[recommendList.size()];

        for (int i = 0; i < recommendList.size(); i++) {
            RecommendMeta eninfo = (RecommendMeta) recommendList.get(i);
            String sql = String
                            .format(
                                            "insert into recommend(packageName,mainActivity,applicationName,applicationEnName,applicationIcon,apkPath,apkPathSrc) values('%s','%s','%s','%s','%s','%s','%s')",
                                            escapeSql(eninfo.packageName), escapeSql(eninfo.mainActivity),
                                            escapeSql(eninfo.appName), escapeSql(eninfo.appEnName),
                                            escapeSql(eninfo.appIcon), escapeSql(eninfo.apkPath),
                                            escapeSql(eninfo.apkPathSrc));
            sqls[i] = sql;
        }

        if (sqls.length > 0) {
            // The batch result is not read here.
            openDatabase(context).execBatchSQL(sqls, true);
        }

    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Example: it's becomes it''s, which SQLite reads back as it's inside a quoted literal;
        // null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    private LauncherDatabase openDatabase(Context context) {

        // Each call opens a new LauncherDatabase; findRecommend closes the one it opens after
        // reading.
        return LauncherDatabase.open(context);
    }

    /**
     * Returns the first entry whose packageName and mainActivity both equal the component's
     * package and class name, or null. If loaded is still false, the call first reads every row of
     * the recommend table into recommendList.
     */
    public RecommendMeta findRecommend(Context context, ComponentName componentname) {
        RecommendMeta item = null;

        // A component missing its package or class can't match, so null is returned before any
        // loading.
        if (componentname == null || componentname.getPackageName() == null
                        || componentname.getClassName() == null) {
            return item;
        }

        synchronized (dataLock) {

            // Tested under dataLock, so a second concurrent first call waits and then sees loaded
            // set instead of reading the table again.
            if (!loaded) {
                LauncherDatabase db = null;
                Cursor cursor = null;
                try {
                    db = openDatabase(context);
                    cursor = db.query("select packageName,mainActivity,applicationName,applicationEnName,applicationIcon,apkPath,apkPathSrc"
                                    + " from recommend");

                    while (cursor.moveToNext()) {

                        RecommendMeta recommendEntity = new RecommendMeta();
                        recommendEntity.packageName = cursor.getString(0);
                        recommendEntity.mainActivity = cursor.getString(1);
                        recommendEntity.appName = cursor.getString(2);
                        recommendEntity.appEnName = cursor.getString(3);
                        recommendEntity.appIcon = cursor.getString(4);
                        recommendEntity.apkPath = cursor.getString(5);
                        recommendEntity.apkPathSrc = cursor.getString(6);

                        // getRecommendList creates the list on first use; rows are appended to any
                        // list already present.
                        getRecommendList().add(recommendEntity);
                    }

                } catch (Exception e) {
                    // A failed query is only printed; loaded is still set below, so the table
                    // isn't retried and lookups use whatever rows were read before the failure.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (db != null) {
                        db.close();
                    }
                }

                loaded = true;

            } // end if (!loaded)
        }

        // Linear scan; if the table holds duplicates, the first match in row order wins.
        if (recommendList != null && !recommendList.isEmpty()) {
            // 找到组件对应的推荐项
            for (int i = 0; i < recommendList.size(); i++) {

                RecommendMeta recommendEntity = (RecommendMeta) recommendList.get(i);
                if (recommendEntity != null
                                && recommendEntity.packageName.equals(componentname.getPackageName())
                                && recommendEntity.mainActivity
                                                .equals(componentname.getClassName())) {
                    item = recommendEntity;
                    break;
                }
            }
        }

        return item;
    }

    /**
     * 获取配置项列表
     */
    private synchronized ArrayList getRecommendList() {
        // Synchronized on the instance, which is a different lock from dataLock.
        if (recommendList != null) {
            return recommendList;
        }

        recommendList = new ArrayList();
        return recommendList;
    }

    /**
     * 推荐项点击处理：按apkPathSrc区分本地安装、网络下载或打开链接
     */
    public void handleRecommendClick(Context context, RecommendMeta item) {

        // A null item does nothing, as does an item whose apkPathSrc fails isApkPathSrcValid.
        if (item == null) {
            return;
        }


        // The source values below are tested with separate ifs, but they are distinct strings, so
        // only one branch can run for a given item.
        if (item.isApkPathSrcValid()) {
            // For local, the APK is offered from assets when item.apkPath opens there; otherwise
            // it is first copied from RecommendLoader.recommendDir into the app's files dir under
            // the same name.
            if ("local".equals(item.apkPathSrc)) {

                // 文件存在则安装，否则不安
                boolean installNow = true;
                InputStream is = null;
                try {

                    is = context.getAssets().open(item.apkPath);
                    // Only whether the asset opens matters; the stream is closed right after
                    // without being read.
                    installNow = installNow && is != null;

                } catch (Exception e) {
                    Log.i("RecommendWrapper", "install local apk err,not found " + item.apkPath
                                    + " in assets.");
                    installNow = false;

                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // Logs the dialog-shown event, then asks for confirmation; InstallConfirmListener2
                // starts the install on confirm.
                if (installNow) {
                    StatisticsAgent.onEvent(context, 14079901, "");
                    DialogViewFactory.createSimpleDialog(
                                    context,
                                    context.getString(R.string.recommend_install_tip_title),
                                    context.getString(
                                                    R.string.recommend_install_tip_summary,
                                                    item.appName),
                                    new InstallConfirmListener2(this, context, item)).show();
                }

                else {
                    // 把recommendDir里的apk拷贝到data/file，然后安装
                    boolean installFromSdCard = true;
                    InputStream is1 = null;
                    OutputStream os = null;
                    try {

                        // The source path is plain string concatenation, with no separator added
                        // between recommendDir and apkPath.
                        is1 = new BufferedInputStream(new FileInputStream(new File(
                                        RecommendLoader.recommendDir + item.apkPath)));

                        // openFileOutput without MODE_APPEND replaces any earlier copy of the same
                        // name; the file is opened world-readable.
                        os = new BufferedOutputStream(
                                        context.openFileOutput(item.apkPath,
                                                        Context.MODE_WORLD_READABLE));

                        // Copies in 1024-byte chunks; a 2500-byte APK takes reads of 1024, 1024
                        // and 452 bytes before read returns -1.
                        byte[] b = new byte[1024];
                        int readLen = -1;
                        while ((readLen = is1.read(b)) != -1) {
                            os.write(b, 0, readLen);
                        }
                        os.flush();

                    } catch (Exception e) {
                        // Any failure, whether the source is missing or a write fails, marks the
                        // copy failed; a partly written file can remain in the files dir.
                        Log.i("RecommendWrapper", "install sdcard apk err,not found " + item.apkPath
                                        + "" + RecommendLoader.recommendDir);
                        installFromSdCard = false;

                    } finally {

                        // Each close has its own try, so a failure closing the output doesn't stop
                        // the input from being closed.
                        try {
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e1) {
                        }

                        try {
                            if (is1 != null) {
                                is1.close();
                            }

                        } catch (IOException e1) {
                        }
                    }

                    // 页面展示安装提示
                    if (installFromSdCard) {
                        StatisticsAgent.onEvent(context, 14079901, "");
                        DialogViewFactory.createSimpleDialog(
                                        context,
                                        context.getString(R.string.recommend_install_tip_title),
                                        context.getString(
                                                        R.string.recommend_install_tip_summary,
                                                        item.appName),
                                        new InstallConfirmListener2(this, context, item)).show();
                    } else {
                        SystemUtil.showToast(context, R.string.activity_not_found);
                    }

                }
            }

            // For http, a pending pre-download for the package takes over with its own dialog and
            // ends the handling.
            if ("http".equals(item.apkPathSrc)) {

                WifiPreDownloader wifiPreDownloader = WifiPreDownloader.getInstance();
                if (wifiPreDownloader.shouldPreDownload(item.packageName)) {
                    wifiPreDownloader.showInstallDialog(context, item.packageName, context
                                    .getResources().getString(R.string.panda_widget_bdweishi),
                                    context.getResources()
                                                    .getString(R.string.hint_download_bdweishi_msg),
                                    "icon");
                    return;
                }

                // Reported before the existing-file check, so it counts for both the install path
                // and the download path below.
                StatReporter.reportInstall(context, item.packageName, "icon");

                // Same directory and <packageName>.apk name that downloadApk and
                // DownloadConfirmListener2 use.
                File apkFile = new File(AppDataPaths.DOWNLOAD_DIR, item.packageName + ".apk");

                // 如果存在，则直接启动安装
                if (ApkUtils.isApkExist(context, apkFile.getPath())) {
                    // An already downloaded APK gets an install-now or cancel dialog instead of a
                    // new download; DeleteIconListener receives the confirm.
                    DialogViewFactory.createCustomButtonDialog(
                                    context,
                                    -1,
                                    context.getString(R.string.common_tip),
                                    context.getString(
                                                    R.string.recommend_install_tip_summary,
                                                    item.appName),
                                    context.getString(R.string.common_install_now),
                                    context.getString(R.string.common_button_cancel),
                                    new DeleteIconListener(context, apkFile, item),
                                    new DismissListener()).show();

                    return;
                }

                // 下载提示信息

                Bitmap mImg = null;
                // For packages other than the three below, des, size and mImg stay empty, 0 and
                // null, and apkPath is left unchanged.
                String des = "";
                long size = 0;
                // For these three packages, apkPath is replaced with a download URL built with
                // flag 110, and size is parsed from a string resource, which throws
                // NumberFormatException if the text isn't a number.
                if (item.packageName.equals("cn.opda.a.phonoalbumshoushou")) {
                    item.apkPath = DownloadPathHelper.getDownloadUrl(context, item.packageName,
                                    null, 110);

                    des = context.getResources().getString(R.string.hint_download_bdweishi_msg);
                    size = Long
                                    .parseLong(context.getResources().getString(
                                                    R.string.hint_download_bdweishi_size));
                    mImg = BitmapUtils2.drawableToBitmap(context.getResources()
                                    .getDrawable(
                                                    R.drawable.recommend_baidu_weishi));
                } else if (item.packageName.equals("com.meitu.meiyancamera")) {
                    item.apkPath = DownloadPathHelper.getDownloadUrl(context, item.packageName,
                                    null, 110);

                    des = context.getResources().getString(R.string.hint_download_meiyan_camera_msg);
                    size = Long
                                    .parseLong(context.getResources().getString(R.string.hint_download_meiyan_camera_size));
                    mImg = BitmapUtils2.drawableToBitmap(context.getResources()
                            .getDrawable(R.drawable.recommend_meiyan_camera));

                } else if (item.packageName.equals("com.eoemobile.netmarket")) {
                    item.apkPath = DownloadPathHelper.getDownloadUrl(context, item.packageName,
                            null, 110);

                    des = context.getResources().getString(R.string.hint_download_youyi_market_msg);
                    size = Long
                            .parseLong(context.getResources().getString(R.string.hint_download_youyi_market_size));
                    mImg = BitmapUtils2.drawableToBitmap(context.getResources()
                            .getDrawable(R.drawable.recommend_youyi_market));

                }


                // Built after apkPath may have been replaced, so the listener holds the download
                // URL.
                DownloadWidgetListener action = new DownloadWidgetListener(context, item);

                StatisticsAgent.onEvent(context, 14079901, "");
                // 提示下载
                AppUtils.showDownloadDialog(context,item.appName,des,size,mImg, action, null);

            }

            // For forward_http, a simple confirm dialog is shown whose button goes to
            // ApkDeleteClickListener.
            if ("forward_http".equals(item.apkPathSrc)) {

                StatisticsAgent.onEvent(context, 14079901, "");
                DialogViewFactory.createSimpleDialog(context,
                                context.getString(R.string.drawer_common_download),
                                context.getString(R.string.drawer_download_widget_tip,
                                                item.appName),
                                new ApkDeleteClickListener(this, context, item)).show();
            }

            // For view_http, apkPath is opened as a URL directly, with no dialog and no statistic
            // event.
            if ("view_http".equals(item.apkPathSrc)) {
                SystemUtil.openUrl(context, item.apkPath);
            }

            if ("sp_download".equals(item.apkPathSrc)) {
                downloadApk(context, item);
            }
        } // end if (item.isApkPathSrcValid())

    }

    /**
     * item must be non-null; handleRecommendClick checks this before calling. If <packageName>.apk
     * is already in the download dir, an install dialog is offered. Otherwise, on Wi-Fi the
     * download is queued at once through RecommendRetryDownloadRunnable, with the same
     * BaseDownloadInfo that DownloadConfirmListener2.onClick builds. On other networks a download
     * dialog is shown, and its confirm goes to DownloadConfirmListener2.
     */
    public void downloadApk(Context context, RecommendMeta item) {

        File apkFile = new File(AppDataPaths.DOWNLOAD_DIR, item.packageName + ".apk");

        // 如果存在，则直接启动安装
        if (ApkUtils.isApkExist(context, apkFile.getPath())) {
            DialogViewFactory.createCustomButtonDialog(
                            context,
                            -1,
                            context.getString(R.string.common_tip),
                            context.getString(
                                            R.string.recommend_install_tip_summary,
                                            item.appName),
                            context.getString(R.string.common_install_now),
                            context.getString(R.string.common_button_cancel),
                            new ApkFileDeleteClickListener(this, context, apkFile, item),
                            new DismissClickListener(this)).show();
        } else {
            // 判断是否是WIFI
            if (DeviceUtil.isWifiEnable(context)) {
                String styleCode = DownloadPathHelper.getDownloadUrl(
                                context, item.packageName, null, 109);
                Toast.makeText(context,
                                context.getString(R.string.drawer_before_download_widget_tip,
                                                item.appName), Toast.LENGTH_SHORT).show();
                BaseDownloadInfo dInfo = new BaseDownloadInfo(item.packageName,
                                DownloadParserFactory.FILE_APK.getId(), styleCode, item.appName,
                                AppDataPaths.DOWNLOAD_DIR, item.packageName + ".apk", null);
                dInfo.putAdditionInfo("app_analysis_key_flag", String.valueOf(109));
                ExecutorUtils.executeCached(new RecommendRetryDownloadRunnable(this,
                                context, item, dInfo));
            } else {
                DownloadConfirmListener2 downloadConfirmListener = null;
                String des = "";
                long size = 0L;
                // On this path apkPath holds size|description text, not a path.
                String downloadStr = item.apkPath;

                // Splits on a literal pipe. 2048000|Photo editor gives size 2048000 and that
                // description, Photo editor alone gives size 0, and three or more parts leave both
                // defaults. split drops a trailing empty part, so 123| becomes description 123
                // with size 0. A non-numeric first part of two throws NumberFormatException.
                String[] divideStr = downloadStr.split("[|]");
                if (divideStr == null) {
                    des = "";
                } else if (divideStr.length == 2) {
                    size = Long.parseLong(divideStr[0]);
                    des = divideStr[1];
                } else if (divideStr.length == 1) {
                    des = divideStr[0];
                }
                // 提示下载
                downloadConfirmListener = new DownloadConfirmListener2(this, context, item);

                Bitmap mImg = null;

                InputStream bis = null;
                try {
                    // If the asset is missing or can't be decoded, mImg stays null and the dialog
                    // is shown anyway.
                    bis = context.getAssets().open(item.appIcon);
                    mImg = BitmapFactory.decodeStream(bis);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        bis = null;
                    }
                }

                StatisticsAgent.onEvent(context, 14079901, "");
                AppUtils.showDownloadDialog(context,item.appName,des,size,mImg, downloadConfirmListener, null);
            }
        }
    }

    /**
     * Looks for appIcon first in assets and then in the app's files dir. Returns null when appIcon
     * is null or empty, or when neither source yields a decodable bitmap.
     */
    public Bitmap loadIcon(Context context, RecommendMeta item) {

        Bitmap icon = null;
        if (item == null || item.appIcon == null || item.appIcon.equals("")) {
            return icon;
        }

        InputStream is = null;
        // 根据路径加载
        try {

            is = context.getAssets().open(item.appIcon);
            if (is != null) {
                icon = BitmapFactory.decodeStream(is);
            }

        } catch (Exception e) {
            Log.i("RecommendWrapper", "load assets dir recommand icon error.", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

        // The files dir is tried only when the assets attempt gave no bitmap, either because the
        // asset was missing or because decodeStream returned null.
        if (icon == null) {
            try {
                is = context.openFileInput(item.appIcon);
                if (is != null) {
                    icon = BitmapFactory.decodeStream(is);
                }

            } catch (Exception e) {
                Log.i("RecommendWrapper", "load data/file dir recommand icon error.", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return icon;
    }

}
