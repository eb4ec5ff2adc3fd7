/*
 * Handles an update result passed as the lcupdate_info extra. The activity closes at once unless
 * the value's o field is "1" or "0", shows a not-found message for "0", and for "1" posts an
 * update notification the first time and shows a dialog on later runs. The shown flag lives in the
 * BaiduUpdateIntentFactory instance, which is reached through the same handler each time. The
 * dialog offers a full download through downloadAndInstall and a smart upgrade through
 * BaiduUpdateIntentFactory. Its close button can store the offered version so it is not alerted
 * again.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bd.launcher.module.update.BaiduUpdateIntentFactory;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.UpdateNotifications;
import com.wallpaper.locker.app.R;

import java.io.File;

public class LCSoftUpdateDialog extends Activity implements View.OnClickListener {

    /**
     * Read from the intent in onCreate; it stays null when the extra is missing or cannot be read,
     * and a null value finishes the activity.
     */
    com.baidu.clientupdate.b.c updateInfo;
    /**
     * Stays null unless c is non-empty, so the close button stores a not-alert version only when a
     * download was offered.
     */
    private String upgradeVersion = null;

    /**
     * Passed to every BaiduUpdateIntentFactory.getInstance call in this activity.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_upgrade_dialog_layout);
        if (getIntent() == null)
            finish();

        // Both Exception and Error are caught, so a failed read leaves updateInfo null and reaches
        // the finish below.
        try
        {
            updateInfo = (com.baidu.clientupdate.b.c) getIntent().getSerializableExtra("lcupdate_info");

        }catch (Exception e)
        {
            e.printStackTrace();
        }catch (Error e)
        {
            e.printStackTrace();
        }
        if (updateInfo == null) {
            finish();
        } else {

            // Any value of o other than "1" or "0", including null, closes the activity without
            // showing anything.
            if (!"1".equals(updateInfo.o) && !"0".equals(updateInfo.o)) {
                finish();
            } else {
                if ("0".equals(updateInfo.o)) {
                    com.baidu.dynamicloader.plugin.PluginErrorNotifier.showMessage(getApplicationContext(), R.string.soft_update_not_found_new_version);
                    finish();
                } else {
                    // The first "1" result only posts a notification and sets the shown flag; the
                    // dialog appears only once that flag is already set.
                    if (!BaiduUpdateIntentFactory.getInstance(getApplicationContext(), handler).isNotificationShown()) {
                        UpdateNotifications.showUpdateNotification(getApplicationContext(), updateInfo);
                        BaiduUpdateIntentFactory.getInstance(getApplicationContext(), handler).setNotificationShown(true);
                        finish();
                    } else {
                        TextView textUpdateInfo = (TextView) findViewById(R.id.update_content);
                        View btnSmartUpdate = findViewById(R.id.btn_smart_upgrade);

                        // With a non-empty c the dialog offers the update; otherwise both update
                        // buttons are hidden and the readme text is shown instead.
                        if (!StringUtils.isEmpty((CharSequence) updateInfo.c)) {
                            // The not-alert checkbox row is hidden whenever the update is offered.
                            findViewById(R.id.checkbox_not_alert_layout).setVisibility(View.GONE);
                            findViewById(R.id.btn_update).setOnClickListener(this);
                            upgradeVersion = updateInfo.b;
                            ((TextView) findViewById(R.id.tv_old_version)).setText(DeviceUtil.getVersionName(this) + "");
                            ((TextView) findViewById(R.id.tv_upgrade_version)).setText(upgradeVersion + "");
                            // The smart upgrade button and its tip appear only when both i and j
                            // are non-empty. The tip shows e minus j, both parsed as integers and
                            // passed through StringUtils.formatSize; for example an e of "5000"
                            // and a j of "1200" give 3800.
                            if (!StringUtils.isEmpty((CharSequence) updateInfo.i) && !StringUtils.isEmpty((CharSequence) updateInfo.j)) {
                                ((TextView) findViewById(R.id.tv_smart_upgrade_tip)).setText(String.format(getResources().getString(R.string.soft_update_btn_smart_tip), StringUtils.formatSize(Integer.parseInt(updateInfo.e) - Integer.parseInt(updateInfo.j), 2)));
                                btnSmartUpdate.setVisibility(View.VISIBLE);
                                btnSmartUpdate.setOnClickListener(this);
                                findViewById(R.id.btn_smart_upgrade).setVisibility(View.VISIBLE);
                            }
                            textUpdateInfo.setText(updateInfo.d);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // Clears the notification posted under the application_name id while
                            // this dialog is shown.
                            notificationManager.cancel(R.string.application_name);
                            SystemUtil.hideSoftInputOnTouch(this);
                        } else {
                            findViewById(R.id.btn_update).setVisibility(View.GONE);
                            findViewById(R.id.btn_smart_upgrade).setVisibility(View.GONE);
                            textUpdateInfo.setText(AppUtils.loadReadmeHtml(this));
                        }
                        findViewById(R.id.iv_close).setOnClickListener(this);

                        // The version b is stored on both dialog paths, including the readme-only
                        // one.
                        LauncherPrefs.getInstance().setNewVersion(updateInfo.b);

                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Any click that reaches this method finishes the activity after its case runs.
        switch (view.getId()) {
            case R.id.btn_update:
                downloadAndInstall();
                break;
            case R.id.btn_smart_upgrade:
                BaiduUpdateIntentFactory.getInstance(getApplicationContext(), handler).checkAndUpdate();
                break;

            case R.id.iv_close:
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox_not_alert);
                // The checkbox is read only on close, and only when a version was offered.
                if (upgradeVersion != null && cb.isChecked()) {
                    LauncherPrefs.getInstance().setNotAlertUpdateVersion(upgradeVersion);
                }
                break;
        }
        finish();
    }

    /**
     * 下载文件。并自动安装
     */
    private void downloadAndInstall() {

        // The name is the package name followed by a; it is both the file name under DOWNLOAD_DIR
        // and the key for the completeness check.
        String conn = getPackageName() + updateInfo.a;
        String downFile = AppDataPaths.DOWNLOAD_DIR + conn;
        File f = new File(downFile);

        // An existing file is installed directly only if ApkUtils judges it complete; otherwise a
        // new ApkDownloadTask runs on the cached executor.
        if (f.exists() && ApkUtils.isApkComplete(this, conn)) {
            ApkUtils.installApk(this, f);
        } else {
            ExecutorUtils.executeCached(new ApkDownloadTask(this, conn));
        }
    }
}
