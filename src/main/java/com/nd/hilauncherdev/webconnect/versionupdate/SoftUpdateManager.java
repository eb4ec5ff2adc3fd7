/*
 * Checks an update server for a newer build of this app and acts on the answer. A query URL is
 * built from the installed version and device details, fetched as an XML document, and its "code",
 * "version", "file" and related tags decide the outcome. checkForUpdate(boolean) packs the outcome
 * into a status-coded UpdateResult for a callback, while checkForUpdate() reacts at once with
 * toasts or a direct APK download. UI work goes through the Handler kept by the singleton, and
 * update screens open SoftUpdateDialog with the same set of bundle extras.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.network.XmlHttpRequest;
import com.nd.hilauncherdev.kitset.config.ExpPrefs;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.UpdateNotifications;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.webconnect.ServiceState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * 软件 自动更新管理类<br/>
 * 采用本地存储更新结果，根据更新结果决定是否提示下载 Singleton模式
 */
public class SoftUpdateManager implements ServiceState {

    private final int notifyType = 1;
    private final int dialogType = 2;
    private String serverUrl = "https://update.example/";
    /**
     * Computed once when the instance is created, so reassigning serverUrl afterwards does not
     * change the request target.
     */
    private String requestUrl = serverUrl + "index.ashx";
    private int softId = 106;
    /**
     * The wait loop in showDownloadProgress runs while this is true, and the loop itself clears it
     * after 5 seconds.
     */
    boolean busy = false;
    /**
     * Dismissed through a posted ProgressDismissRunnable when the 5 second wait in
     * showDownloadProgress runs out and this is non-null.
     */
    ProgressDialog progressDialog;
    private Context context;

    private static SoftUpdateManager instance;

    /**
     * Every toast, prompt and result is posted here, and each of those steps is skipped silently
     * when it is null.
     */
    Handler handler;

    private SoftUpdateManager(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Only the first call's context and handler are stored, so arguments passed on later calls are
     * ignored.
     */
    public static SoftUpdateManager getInstance(Context context, Handler handler) {
        synchronized (SoftUpdateManager.class) {
            if (instance == null) {
                instance = new SoftUpdateManager(context, handler);
            }
            return instance;
        }
    }

    /**
     * The XML request runs on the calling thread, and the listener receives the result.
     */
    @Override
    public void checkForUpdate(boolean profile) {
        UpdateResultCallback callback = new UpdateResultListener(this, context, profile);
        performCheck(context, callback, profile);
    }

    /**
     * A result is dropped without notice when the handler, callback or result is null.
     */
    private void postResult(UpdateResultCallback callback, UpdateResult result) {
        if (handler != null && callback != null && result != null) {
            handler.post(new ResultDispatchRunnable(this, callback, result));
        }
    }

    /**
     * Status values are set as follows: 0 when there is no network, 1 when there is no document or
     * the code is empty or unrecognised, 2 when no newer version exists, and 3 when a newer
     * version is reported with its file URL and text.
     */
    private void performCheck(Context context, UpdateResultCallback callback, boolean profile) {
        UpdateResult result = new UpdateResult();
        // This case calls the callback directly on the calling thread instead of posting it
        // through the handler as the other outcomes do.
        if (!DeviceUtil.isNetworkConnected(context)) {
            result.status = 0;
            callback.onResult(result);
            return;
        }
        String version = DeviceUtil.getAppVersionName(context);
        int versionCode = DeviceUtil.getAppVersionCode(context);
        XmlHttpRequest request = new XmlHttpRequest(buildRequestUrl(version, versionCode, profile));
        Document document = null;
        // Any failure to fetch or parse leaves document null, which is reported below as status 1.
        try {
            document = request.execute();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (FactoryConfigurationError e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (document == null) {
            result.status = 1;
            postResult(callback, result);
            return;
        }

        // The detection time is stored once a document arrives, even if it later turns out to
        // carry no usable code.
        LauncherPrefs.getInstance().setLastDetectUpgradeTime(System.currentTimeMillis());

        String code = XmlNodeReader.getTagValue(document, "code");
        if (StringUtils.isEmpty(code)) {
            result.status = 1;
            postResult(callback, result);
            return;
        } else if ("0".equals(code)) {// 表示有新版本
            String newVersion = XmlNodeReader.getTagValue(document, "version");
            // A "0" code alone is not enough: the server version must also compare newer than the
            // installed name, otherwise the result is status 2 and no new version is saved.
            if (DeviceUtil.isNewerVersion(newVersion, version)) {
                LauncherPrefs.getInstance().setNewVersion(newVersion);
                String fileUrl = XmlNodeReader.getTagValue(document, "file");
                String content = XmlNodeReader.getTagValue(document, "content");
                // The smartUpdateType tag is carried into resultCode only when an update is
                // actually offered.
                result.resultCode = parseSmartUpdateType(document);
                result.status = 3;
                result.content = content;
                result.version = newVersion;
                result.fileUrl = fileUrl;
            } else {
                result.status = 2;
            }
            postResult(callback, result);
            return;
        } else if ("9".equals(code)) {// 表示没有新版本
            result.status = 2;
            postResult(callback, result);
            return;
        }
        result.status = 1;
        postResult(callback, result);
    }

    /**
     * The result is 0, 1 or 2. A missing tag, a non-numeric value like "abc" or an out-of-range
     * value like "5" all give the default 0, while "2" gives 2.
     */
    private int parseSmartUpdateType(Document doc) {
        int type = 0;
        try {
            String rawType = XmlNodeReader.getTagValue(doc, "smartUpdateType");
            if (!StringUtils.isEmpty(rawType)) {
                int parsed = Integer.parseInt(rawType);
                if (parsed == 1
                        || parsed == 2
                        || parsed == 0) {
                    type = parsed;
                }
            }
        } catch (NumberFormatException e) {
            // 非数字时保持默认值
        }
        return type;
    }

    void showToast(final Context context, final int resId) {
        if (handler != null) {
            handler.post(new ToastRunnable(SoftUpdateManager.this, context, resId));
        }
    }

    void promptUpdate(final Context context, final UpdateResult result) {
        if (handler != null) {
            handler.post(new UpdateNotifyRunnable(SoftUpdateManager.this, result, context));
        }

    }

    /**
     * Posts the fallback runnable and then holds the calling thread in a loop until busy is false.
     * If the runnable has not cleared busy within 5000 ms, the loop clears it and posts a
     * dismissal for any open progress dialog. If this is called on the handler's own thread, the
     * posted runnables cannot run until it returns.
     */
    void showDownloadProgress(final Context context, final int type, final String newVersion, final String fileUrl, final String content) {
        if (handler != null) {
            long start = System.currentTimeMillis();
            busy = true;
            handler.post(new UpdateFallbackRunnable(SoftUpdateManager.this, type, context, newVersion, fileUrl, content));
            while (busy) {
                if (System.currentTimeMillis() - start > 5000L) {
                    busy = false;
                    if (progressDialog != null && handler != null) {
                        handler.post(new ProgressDismissRunnable(SoftUpdateManager.this));
                    }
                }
            }
        }
    }

    /**
     * On versions below Jelly Bean the legacy builder is used. Newer versions use the shared
     * helper and fall back to the legacy builder if it throws.
     */
    void showNotification(final Context context, UpdateResult result, SmartUpdateInfo info) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = buildNotification(context, result, info);
        } else {
            try {
                notification = UpdateNotifications.createSoftUpdateNotification(context, result, info, R.string.application_name);
            } catch (Exception e) {
                e.printStackTrace();
                notification = buildNotification(context, result, info);
            }
        }
        // The app-name string resource id serves as the notification id, so each update
        // notification replaces the previous one.
        nm.notify(R.string.application_name, notification);
        StatisticsAgent.onEvent(context, 14071503, "");
    }

    /**
     * The notification cancels itself when tapped and opens SoftUpdateDialog with the extras from
     * createUpdateIntent. With request code 0 and FLAG_UPDATE_CURRENT, a later call replaces the
     * extras of the earlier pending intent.
     */
    private Notification buildNotification(Context context, UpdateResult result, SmartUpdateInfo info) {
        Notification notification = new Notification(R.drawable.logo_mini, context.getString(R.string.soft_update_notify_content, result.version), System.currentTimeMillis());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, createUpdateIntent(context, result.fileUrl, result.version, result.content, info), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, context.getResources().getString(R.string.application_name), context.getString(R.string.soft_update_notify_content, result.version), pendingIntent);
        return notification;
    }

    /**
     * NEW_TASK allows launching from a non-activity context. smart_update_info is added only when
     * info is non-null.
     */
    public static Intent createUpdateIntent(Context context, String fileUrl, String newVersion, String content, SmartUpdateInfo info) {
        Intent it = new Intent(context, SoftUpdateDialog.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("soft_url", fileUrl);
        bundle.putString("new_version", newVersion);
        bundle.putString("content", content);
        if (info != null) {
            bundle.putSerializable("smart_update_info", info);
        }
        it.putExtras(bundle);
        return it;
    }

    /**
     * Uses the same extras as createUpdateIntent but stores info even when null, and starts the
     * dialog immediately. setFlags replaces any flags already on the intent.
     */
    final void startUpdateActivity(Context context, String newVersion, String fileUrl, String content, SmartUpdateInfo info) {
        Intent it = new Intent(context, SoftUpdateDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("soft_url", fileUrl);
        bundle.putString("new_version", newVersion);
        bundle.putString("content", content);
        bundle.putSerializable("smart_update_info", info);
        it.putExtras(bundle);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Ismanual is 1 when profile is true and 0 otherwise. Phone model and company are URL-encoded
     * before being appended.
     */
    private String buildRequestUrl(String currentVersion, int versionCode, boolean profile) {
        StringBuffer sb = new StringBuffer(requestUrl);
        XmlHttpRequest.appendParam(sb, "mt", "4");
        XmlHttpRequest.appendParam(sb, "qt", "1502");
        XmlHttpRequest.appendParam(sb, "fwversion", "ALL");
        XmlHttpRequest.appendParam(sb, "version", currentVersion);
        XmlHttpRequest.appendParam(sb, "versioncode", String.valueOf(versionCode));
        XmlHttpRequest.appendParam(sb, "softid", String.valueOf(softId));
        XmlHttpRequest.appendParam(sb, "branch", "1");
        XmlHttpRequest.appendParam(sb, "Ismanual", String.valueOf(profile ? 1 : 0));
        XmlHttpRequest.appendParam(sb, "Supfirm", DeviceUtil.getManufacturer());
        XmlHttpRequest.appendParam(sb, "SupPhone", StringUtils.urlEncode(DeviceUtil.getPhoneModel()));
        XmlHttpRequest.appendParam(sb, "Company", StringUtils.urlEncode(DeviceUtil.getCompany()));
        return sb.toString();
    }

    /**
     * Manual check: every outcome is shown as a toast, and a newer version goes straight to
     * downloadApk without any dialog. The request runs on the calling thread.
     */
    @Override
    public void checkForUpdate() {
        Context context = this.context;
        try {
            if (!DeviceUtil.isNetworkConnected(context)) {
                showToast(context, R.string.soft_update_http_exception);
                return;
            }
            String version = DeviceUtil.getAppVersionName(context);
            int versionCode = DeviceUtil.getAppVersionCode(context);
            XmlHttpRequest request = new XmlHttpRequest(buildRequestUrl(version, versionCode, false));
            Document document = request.execute();
            if (document == null) {
                showToast(context, R.string.soft_update_http_busy);
                return;
            }

            String code = XmlNodeReader.getTagValue(document, "code");
            if (StringUtils.isEmpty(code)) {
                showToast(context, R.string.soft_update_http_busy);
                return;
            } else if ("0".equals(code)) {// 表示有新版本
                // The need-upgrade preference is cleared for both "0" and "9" answers, whether or
                // not the "0" answer turns out to be newer.
                ExpPrefs.getInstance(context).setNeedUpgrade(false);
                // Checks versionCode first and falls back to comparing version names, unlike
                // performCheck, which compares names only.
                if (isNewVersion(document, versionCode, version)) {
                    String fileUrl = XmlNodeReader.getTagValue(document, "file");
                    downloadApk(context, fileUrl);
                } else {
                    showToast(context, R.string.soft_update_not_found_new_version);
                }
                return;
            } else if ("9".equals(code)) {// 表示没有新版本
                ExpPrefs.getInstance(context).setNeedUpgrade(false);
                showToast(context, R.string.soft_update_not_found_new_version);
                return;
            }
            showToast(context, R.string.soft_update_http_busy);
        } catch (Exception e) {
            showToast(context, R.string.soft_update_http_busy);
            e.printStackTrace();
        }
    }

    /**
     * The file name is the text between the last "/" and the last ".apk". For example,
     * ".../pkg/app-2.1.apk" gives "app-2.1". A valid APK already under
     * AppContextHolder.downloadDir is installed directly. Otherwise a download task is queued into
     * LauncherApp.apkSaveDir.
     */
    public void downloadApk(Context context, String downloadUrl) {
        int nameStart = downloadUrl.lastIndexOf("/");
        int nameEnd = downloadUrl.lastIndexOf(".apk");
        // A URL without a "/" or without ".apk" cannot yield a file name, so the user gets the
        // cannot-connect toast instead.
        if (nameStart != -1 && nameEnd != -1) {
            String iconUrl = "drawable:logo";
            String appName = context.getString(R.string.application_name);
            String filename = downloadUrl.substring(nameStart + 1, nameEnd);
            File file = new File(AppContextHolder.downloadDir + filename);
            if (file.exists() && ApkUtils.isValidApk(context, file.getAbsolutePath())) {
                ApkUtils.installApk(context, file);
            } else {
                BaseDownloadInfo downloadInfo = new BaseDownloadInfo(downloadUrl, DownloadParserFactory.FILE_APK.getTypeName(), downloadUrl, appName, LauncherApp.apkSaveDir, filename, iconUrl);
                DownloadCenter.getInstance().addTask(downloadInfo, true);
            }
        } else {
            showToast(context, R.string.soft_update_cant_connect);
        }
    }

    /**
     * A numeric versionCode tag greater than the installed code means newer. For example, 120
     * against 115 returns true. A missing, non-numeric or not-greater value, such as 110, falls
     * back to comparing the version name strings.
     */
    private boolean isNewVersion(Document document, int versionCode, String version) {
        String newVersionCode = XmlNodeReader.getTagValue(document, "versionCode");
        if (!TextUtils.isEmpty(newVersionCode)) {
            try {
                int newNum = Integer.parseInt(newVersionCode);
                if (newNum > versionCode) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String newVersion = XmlNodeReader.getTagValue(document, "version");
        return DeviceUtil.isNewerVersion(newVersion, version);
    }
}
