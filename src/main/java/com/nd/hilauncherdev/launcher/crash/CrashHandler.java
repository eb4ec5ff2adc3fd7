/*
 * Process-wide uncaught exception handler for the launcher. Install replaces the thread default
 * handler, keeping the previous one, and each non-null throwable is handed to a separate analysis
 * thread. The package-visible methods and static request helpers are entry points for the dialogs,
 * the log file, the crash-loop check and the widget cleanup; dialog listeners receive this
 * instance for their callbacks. Device, build and stack data go into the local log file, the
 * feedback email and the server report.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.config.FrameworkConstants;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.FavoritesDbHelper;
import com.nd.hilauncherdev.launcher.LiveFolderUris;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.net.HttpRequest2;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 捕获桌面进程崩溃实现
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String downgradeExceptionTag = FrameworkConstants.DOWNGRADE_EXCEPTION;

    /**
     * Holds the handler that was the default before install; it is used only when handleCrash
     * declines a throwable.
     */
    Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Set by install. Every dialog and resource lookup here reads it, so install has to run before
     * a crash is handled.
     */
    Context context;

    /**
     * Formats the timestamp prefix of each crash log file name.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Singleton created eagerly; the private constructor leaves context unset until install.
     */
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * The old default handler is captured before this instance replaces it, so uncaughtException
     * can still fall back to it.
     */
    public void install(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The old default handler runs only when handleCrash returns false, which happens only for a
     * null throwable; every other throwable goes to the analysis thread.
     */
    public void uncaughtException(Thread t, Throwable e) {
        if (!handleCrash(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    static void requestExit(CrashHandler handler, int status) {
        handler.exitProcess(status);
    }

    /**
     * 退出进程
     */
    void exitProcess(int status) {
        // The process is killed first; System.exit is reached only if killProcess has not already
        // ended it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(status);
    }

    /**
     * 处理Crash
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // The analysis runs on a new thread, so the work happens off the thread that crashed and
        // this method returns true at once.
        new CrashAnalyzeThread(this, ex).start();
        return true;
    }

    static void requestUpgradeDialog(CrashHandler handler, String message, Throwable ex, int status) {
        handler.showUpgradeDialog(message, ex, status);
    }

    /**
     * 检测到降级安装的处理：弹出对话框提示用户升级
     */
    void showUpgradeDialog(String pkgName, Throwable ex, int status) {
        String title = context.getString(R.string.frame_viewfactory_err_title);
        String tipsContent = context.getString(R.string.frame_viewfactory_upgrade_now);
        String confirmBtnText = context.getString(R.string.frame_viewfactory_next_time);

        // Following the argument order of showTellUsDialog, pkgName is shown as the message. The
        // upgrade-now text labels the first button, handled by disableReportListener, and the
        // next-time text labels the second, handled by quitListener.
        QuitOnClickListener quitListener = new QuitOnClickListener(this);
        DisableReportClickListener disableReportListener = new DisableReportClickListener(this);
        CommonDialog dlg = DialogViewFactory.createCustomButtonDialog(context, -1,
                title, pkgName, tipsContent, confirmBtnText,
                disableReportListener,
                quitListener);

        dlg.setOnCancelListener(new QuitOnCancelListener(this));
        // TYPE_SYSTEM_ALERT lets the dialog appear from a non-activity context; it needs the
        // system alert window permission.
        dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dlg.show();
    }

    /**
     * Builds a string map of the app's version name and code plus every field declared on Build,
     * read by reflection. A failed package lookup skips only the two version entries. A field
     * whose value is null or cannot be read throws inside the loop, is logged and skipped, so the
     * remaining fields are still collected.
     */
    public Map collectDeviceInfo(Context ctx) {
        Map deviceInfo = new HashMap();
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // A null versionName is stored as the literal string null.
                String versionName = packageInfo.versionName == null ? "null"
                        : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler",
                    "an error occured when collect package info",
                    e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        int i = fields.length;
        for (int j = 0; j < i; j++) {
            try {
                Field field = fields[j];
                // getDeclaredFields also returns non-public fields, so access is forced before
                // get(null); a non-static field would throw there and be skipped.
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null)
                        .toString());
                Log.d("CrashHandler",
                        field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info",
                        e);
            }
        }
        return deviceInfo;
    }

    /**
     * Writes one key=value line per device info entry, then the full stack trace, to a timestamped
     * file in the crash folder under the base dir, and returns the file name. It returns the name
     * even when external storage is not mounted and nothing was written; it returns null only when
     * building the name or writing throws.
     */
    final String saveCrashLog(Throwable ex) {
        Map deviceInfo = collectDeviceInfo(this.context);
        StringBuffer report = new StringBuffer();
        Iterator iterator = deviceInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            report.append(key + "=" + value + "\n");
        }
        String stackTrace = getStackTrace(ex);
        report.append(stackTrace);
        Log.e("CrashHandler", "" + stackTrace);
        String fileName = null;
        try {
            // The millisecond suffix keeps two crashes in the same second from sharing a file
            // name.
            long l = System.currentTimeMillis();
            fileName = "" + this.dateFormat.format(new Date()) + "-" + l
                    + ".log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String crashDir = LauncherApp.getBaseDir() + "/crash/";
                File crashDirFile = new File(crashDir);
                if (!crashDirFile.exists()) {
                    // If the folder cannot be created, the stream constructor throws and the
                    // method returns null.
                    crashDirFile.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(
                        crashDir + fileName);
                out
                        .write(report.toString()
                                .getBytes());
                out.close();
            }
        } catch (Exception e) {
            Log.e("CrashHandler",
                    "an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;
    }

    /**
     * printStackTrace already prints the Caused by chain, so the loop then prints each cause again
     * in full. It stops at the first cause that has no cause of its own.
     */
    public static String getStackTrace(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return info.toString();
    }

    /**
     * 桌面进程崩溃:发错误报告
     */
    final void showErrorFeedbackDialog(final Throwable ex) {
        String subMessage = context.getString(R.string.frame_viewfactory_err_content_text);
        // Passes status 1 on to the tell-us dialog and its listeners.
        showTellUsDialog(subMessage, ex, 1);
    }

    static void requestErrorDialog(CrashHandler handler, String message, Throwable ex) {
        handler.showErrorDialog(message, ex);
    }

    /**
     * The title argument is shown as the dialog message under the fixed error title. Both
     * confirming and cancelling go to the clear-settings listeners.
     */
    void showErrorDialog(String title, Throwable ex) {

        String subTitle = context.getString(R.string.frame_viewfactory_err_title);
        CommonDialog dlg = DialogViewFactory.createConfirmDialog(context, subTitle, title,
                new ClearSettingsClickListener(this), true);
        dlg.setOnCancelListener(new ClearSettingsCancelListener(this));
        dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dlg.show();
    }

    /**
     * 桌面进程崩溃:发错误报告
     */
    final void showTellUsDialog(String message, final Throwable ex, final int status) {
        String title = context.getString(R.string.frame_viewfactory_err_title);
        String confirmBtnText = context.getString(R.string.frame_viewfactory_tell_us);
        String cancelBtnText = context.getString(R.string.frame_viewfactory_cancle);

        // The cancel button goes to DefaultHandlerClickListener with the same status and
        // throwable, and the confirm button goes to ReportAndExitClickListener. Cancelling the
        // dialog goes to ExitCodeCancelListener with the status only.
        DefaultHandlerClickListener cancelListener = new DefaultHandlerClickListener(this, status, ex);
        ReportAndExitClickListener confirmListener = new ReportAndExitClickListener(this, ex, status);
        CommonDialog dlg = DialogViewFactory.createCustomButtonDialog(context, -1,
                title, message, confirmBtnText, cancelBtnText,
                confirmListener,
                cancelListener);
        dlg.setOnCancelListener(new ExitCodeCancelListener(this, status));
        dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dlg.show();
    }

    /**
     * 发Crash报告，发错误邮件
     */
    final void sendFeedbackEmail(Throwable ex) {
        // The bare stack trace is uploaded to the server, while the trace plus system info becomes
        // the email body.
        String message = getStackTrace(ex);
        String appName = DeviceUtil.getAppName(context, context.getPackageName());

        String errorReport = message + "\n\n\n"
                + AppUtils.buildSystemInfo(context);

        // 上报崩溃日志
        uploadCrashReport(message, appName, errorReport);

        Uri uri = Uri.parse("");
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
        // NEW_TASK is needed to start an activity when the stored context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.settings_about_bug_feedback_title,
                        appName));
        intent.putExtra(Intent.EXTRA_TEXT, errorReport + "\n" + StringUtils.formatLengthCode(errorReport.length(), 3));

        try {
            context.startActivity(intent);
        } catch (Exception ex1) {
            ex1.printStackTrace();
            // If no app accepts the intent, a ToastThread is started instead.
            new ToastThread(this).start();
        }

        try {
            // The 1.5 second sleep delays the return to the caller after the intent and the upload
            // have been started.
            Thread.sleep(1500);
        } catch (InterruptedException ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * 发送错误上报到服务器
     */
    private void uploadCrashReport(final String errorReport, final String pkgName, final String detail) {
        // The report is posted on an executor thread instead of the caller's.
        ExecutorUtils.executeThirdSingle(new ErrorReportRunnable(this, errorReport, pkgName, detail));
    }

    /**
     * 发送错误上报到服务器
     */
    public static void reportError(String errorReport, String packageName, int errorSource, String errorInfo, Context context) {
        // errorSource goes into errortype and errorInfo into errorsource, with the package name
        // appended to the report in errorinfo. The same JSON string fills the headers and forms
        // the body posted to the common URL for interface 4. A JSONException leaves a partial
        // object, which is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("errortype", errorSource);
            json.put("errorsource", errorInfo);
            json.put("errorinfo", errorReport + "\n\n\n" + packageName);
            json.put("Interfacecode", "4");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String jsonStr = json.toString();
        Map param = new HashMap();
        HttpRequest2.fillHeaders(param, context, jsonStr);
        HttpRequest2 httpRequest = new HttpRequest2(ShopApi
                .buildCommonUrl(4));
        httpRequest.post(param, jsonStr);
    }

    String findOffendingPackage(String rootCause) {
        return findOffendingPackageInstance(rootCause);
    }

    private String findOffendingPackageInstance(String rootCause) {
        // 异常信息为空
        if (StringUtils.isEmpty((CharSequence) rootCause)) {
            return "";
        }

        if (rootCause.contains("")) {
            return "";
        }
        // 过滤掉微博widget
        if (rootCause.contains("com.nd.android.widget.pandahome.weibo")) {
            return "";
        }
        // 过滤掉千千静听widget
        if (rootCause.contains("com.sds.android.ttpod")) {
            return "";
        }
        if (rootCause.contains("")) {
            return "";
        }
        // 过滤掉动态天气插件
        if (rootCause.contains("com.nd.weather.widget")) {
            return "";
        }
        // 过滤掉网易新闻插件
        if (rootCause.contains("com.netease.newsreader.activity")) {
            return "";
        }

        if (rootCause.contains("com.example.widgetfornine")) {//9.9元插件
            return "";
        }

        if (rootCause.contains("")) {
            return "";
        }
        if (rootCause.contains("")) {
            return "";
        }
        if (rootCause.contains("dopool.player")) {
            return "";
        }
        if (rootCause.contains("com.nd.hilauncherdev.widget.note")) {//便笺微件
            return "";
        }
        if (rootCause.contains("com.daldato.dxhome.countdown")) {//倒计时微件
            return "";
        }

        // 获取当前桌面关联的LiveFolder的packageName
        Cursor c = null;
        try {
            // Reads the icon package of every live folder row with item type 10000. The first
            // non-empty package, other than this app's own, that appears in the root cause text is
            // returned.
            c = context.getContentResolver()
                    .query(LiveFolderUris.getContentUri(),
                            new String[]{"iconPackage"},
                            "itemType=10000",
                            null, null);
            if (c != null) {
                if (c.getCount() == 0) {
                    return "";
                }

                // The array is sized from getCount before iterating, so each row fills one slot in
                // order.
                String[] pkgList = new String[c.getCount()]; // LiveFolder关联packageName数组
                int i = 0;
                while (c.moveToNext()) {
                    pkgList[i] = c.getString(0);
                    i++;
                }
                // 循环遍历liveFolder的packageName
                String packageName = context.getPackageName(); //本包名

                for (String pkg : pkgList) {
                    if (StringUtils.isEmpty((CharSequence) pkg)
                            || (pkg.equalsIgnoreCase(packageName))) {
                        continue;
                    }
                    if (rootCause.contains(pkg)) {
                        return pkg;
                    }
                }
            } else {
                return "";
            }

        } catch (Exception ex) {
            // Query failures are logged and fall through to the empty result. The finally block
            // closes the cursor on every path out of the try, including the early returns.
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return "";
    }

    static void clearWidgetTable(CrashHandler instance, Throwable ex, String packageName) {
        // Delegates to showWidgetErrorDialog, which deletes the package's widget rows and shows
        // the dialog.
        instance.showWidgetErrorDialog(ex, packageName);
    }

    void showWidgetErrorDialog(final Throwable ex, String packageName) {
        // Does nothing for this app's own package. Otherwise it deletes the package's widget rows
        // from the favorites database, looks up a display title and shows the tell-us dialog
        // naming it. If the delete or the lookup throws, the title stays empty and the dialog
        // still shows.
        if (context.getPackageName().equals(packageName)) {
            return;
        }

        String pkgShowName = "";

        // The database is opened outside the try, so a failure to open propagates; once it is
        // open, finally closes it.
        SQLiteDatabase db = new FavoritesDbHelper(context).getWritableDatabase();
        try {
            LauncherWidgetHelper.deleteWidgetsByPackage(db, packageName); // 清空该widget表
            pkgShowName = LauncherWidgetHelper.getPackageTitle(packageName);
        } catch (Exception ex1) {
            ex1.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        String subTitle = context.getString(R.string.frame_viewfactory_err_content_text_widget, pkgShowName);

        showTellUsDialog(subTitle, ex, 1);

    }

    /**
     * Called only when checkCrashLoop finds a loop. The restore button goes to
     * ConfirmDialogListener, which gets the button text, a second message and the exit listener.
     * The cancel button and the cancel callback go to exit listeners.
     */
    private void showDeleteWidgetDialog() {

        String dialogTitle = context.getString(R.string.frame_viewfactory_err_title);
        String message = context.getString(R.string.frame_viewfactory_del_error_widget_1);
        String subMessage = context.getString(R.string.frame_viewfactory_del_error_widget_2);
        String confirmButtonText = context.getString(R.string.frame_viewfactory_restore);
        String cancelButtonText = context.getString(R.string.frame_viewfactory_cancle);
        ExitOnClickListener exit = new ExitOnClickListener(this);
        ConfirmDialogListener confirm = new ConfirmDialogListener(this,
                confirmButtonText, subMessage, exit);

        CommonDialog dlg = DialogViewFactory.createCustomButtonDialog(context, -1,
                dialogTitle, message, confirmButtonText, cancelButtonText,
                confirm, exit);
        dlg.setOnCancelListener(new ExitOnCancelListener(this));

        dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dlg.show();

    }

    /**
     * Counts crashes in the main launcher process that come within five minutes of the previous
     * one. For example, a counter at 2 and a crash 3 minutes after the last make it 3, which
     * exceeds 2, so the delete-widget dialog is shown and true is returned. A crash after more
     * than five minutes resets the count to 1. Other processes get false and the prefs are left
     * untouched.
     */
    final boolean checkCrashLoop() {
        // 检测是否出现桌面崩溃循环
        if ("com.daldato.dxhome".equals(SystemUtil.getCurrentProcessName(context))) {

            LauncherPrefs mPrefs = LauncherPrefs.getInstance();
            int crashNums = mPrefs.getCumulativeCrashNums();
            long lastCrashTime = mPrefs.getLastCrashTime();
            Log.e("CrashHandler", "crashNums="
                    + crashNums + ",crash interval="
                    + (System.currentTimeMillis() - lastCrashTime));
            // 5 * 60 * 1000 is five minutes in milliseconds; with no earlier crash saved, the
            // interval is large and the count starts at 1.
            if (System.currentTimeMillis() - lastCrashTime < 5 * 60 * 1000) {
                mPrefs.setCumulativeCrashNums(++crashNums);
                if (crashNums > 2) {
                    showDeleteWidgetDialog();
                    mPrefs.setLastCrashTime(System.currentTimeMillis());
                    return true;
                }
            } else {
                mPrefs.setCumulativeCrashNums(1);
            }
            // The time is saved on both return paths, so each interval is measured from the latest
            // crash.
            mPrefs.setLastCrashTime(System.currentTimeMillis());

        }

        return false;
    }

}
