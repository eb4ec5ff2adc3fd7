/*
 * Shows the self-update dialog built from intent extras. Without a soft_url extra it only shows
 * the readme and an acknowledge button. With one it shows the current and new versions and the
 * optional update notes. When smart update info is available it also shows a smart update button
 * with the saved size. Clicks start a full download through downloadApk, start a smart update
 * through SmartUpdateManager, or record the not-alert version, and each click then finishes the
 * activity. downloadApk takes the file name from the URL and either installs an APK already
 * complete on disk or starts SoftUpdateDownloadRunnable on the cached executor.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;
import com.nd.hilauncherdev.webconnect.versionupdate.smartupdate.SmartUpdateManager;
import com.wallpaper.locker.app.R;

import java.io.File;

public class SoftUpdateDialog extends Activity implements View.OnClickListener {

    /**
     * Set only on the soft_url path, the same path that wires the update button to downloadApk.
     */
    String softUrl = null;
    /**
     * Null unless the soft_url path ran, so the not-alert checkbox is ignored on the readme-only
     * path.
     */
    private String newVersion = null;
    private SmartUpdateInfo smartUpdateInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_update_soft);
        Bundle bundle = getIntent().getExtras();
        TextView textTitle = (TextView) findViewById(R.id.update_title);
        TextView textContent = (TextView) findViewById(R.id.update_content);
        Button btnSmartUpdate = (Button) findViewById(R.id.btn_smart_update);

        //设置标题信息
        if (bundle != null && bundle.containsKey("title")) {
            String title = bundle.getString("title");
            if (!StringUtils.isEmpty((CharSequence) title)) {
                textTitle.setText(title);
            }
        }

        //没有下载地址时只显示说明内容
        if (bundle == null || !bundle.containsKey("soft_url")) {

            findViewById(R.id.btn_update).setVisibility(View.GONE);
            findViewById(R.id.btn_smart_update).setVisibility(View.GONE);
            findViewById(R.id.btn_iknow).setOnClickListener(this);
            textContent.setText(AppUtils.loadReadmeHtml(this));
        } else {

            // The not-alert checkbox row is shown only when autoHint is true.
            if (!Boolean.valueOf(bundle.getBoolean("autoHint", false))) {
                findViewById(R.id.checkbox_not_alert_layout).setVisibility(View.GONE);
            }
            findViewById(R.id.btn_update).setOnClickListener(this);
            findViewById(R.id.btn_iknow).setOnClickListener(this);
            // The installed version name, shown with newVersion in the soft_update_notify text.
            String des = DeviceUtil.getPackageVersionName(this, getPackageName());
            newVersion = bundle.getString("new_version");
            String updateContent = bundle.getString("content");
            smartUpdateInfo = (SmartUpdateInfo) bundle.getSerializable("smart_update_info");

            // Update notes are dropped when missing or when AppContextHolder says not to show
            // them, which leaves only the version text.
            if (updateContent == null || !AppContextHolder.shouldShowUpdateContent()) {
                updateContent = "";
            }
            softUrl = bundle.getString("soft_url");

            String innerUpdateText = getString(R.string.soft_update_notify, des, newVersion);
            // With usable smart update info, the tip format gets the saved size from
            // StringUtils.formatSize plus a newline, and the smart button and separator line are
            // shown.
            if (smartUpdateInfo != null && smartUpdateInfo.isAvailable()) {
                String smartUpdateText = smartUpdateInfo.getTipFormat();
                innerUpdateText += String.format(smartUpdateText, StringUtils.formatSize(smartUpdateInfo.getSavedSize(), 2)) + "\n";
                btnSmartUpdate.setVisibility(View.VISIBLE);
                btnSmartUpdate.setOnClickListener(this);
                findViewById(R.id.line_separate).setVisibility(View.VISIBLE);
            }

            // The result is the version text, then any smart tip line, then a blank line, then the
            // notes.
            textContent.setText(innerUpdateText + "\n" + updateContent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Clears the notification posted under the application_name id.
            notificationManager.cancel(R.string.application_name);

            SystemUtil.hideSoftInputOnTouch(this);
        }

        // The statistics event is sent whenever the intent carries autoHint, whatever its value.
        if (getIntent() != null && getIntent().hasExtra("autoHint")) {
            StatisticsAgent.onEvent(getApplication(), 14071526);
        }
    }

    @Override
    public void onClick(View view) {
        // All three cases send the same statistics event, and the activity finishes after any
        // click.
        switch (view.getId()) {
            case R.id.btn_update:
                downloadApk(LauncherApp.getAppContext());
                StatisticsAgent.onEventWithLabel(this, 14071504, "");
                break;

            case R.id.btn_smart_update:
                // Errors from starting the smart update are printed, and the activity still
                // finishes.
                try {
                    StatisticsAgent.onEventWithLabel(this, 14071504, "");
                    SmartUpdateManager.getInstance().getUpdater().startSmartUpdate(LauncherApp.getAppContext(), smartUpdateInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_iknow:
                CheckBox cb = (CheckBox) findViewById(R.id.checkbox_not_alert);
                // The version is remembered as not-to-alert only when one was offered and the box
                // is checked.
                if (newVersion != null && cb.isChecked()) {
                    LauncherPrefs.getInstance().setNotAlertUpdateVersion(newVersion);
                }
                StatisticsAgent.onEventWithLabel(this, 14071504, "");
                break;
        }
        finish();
    }

    public void showConnectError() {
        Toast.makeText(this, R.string.soft_update_cant_connect, Toast.LENGTH_SHORT).show();
    }

    private void downloadApk(Context context) {

        // The name is the text between the last "/" and the last ".apk"; for example a path ending
        // in /files/update_2.apk gives update_2, which is saved as DOWNLOAD_DIR plus that name.
        int position1 = this.softUrl.lastIndexOf("/");
        int position2 = this.softUrl.lastIndexOf(".apk");
        // A URL that lacks either marker shows the connection-error toast instead of downloading.
        if (position1 == -1 || position2 == -1) {
            showConnectError();
            return;
        }
        String conn = this.softUrl.substring(position1 + 1, position2);
        final String writeFile = AppDataPaths.DOWNLOAD_DIR + conn;
        final File file = new File(writeFile);

        // A complete file already on disk is installed directly; anything else starts a new
        // download on the cached executor.
        if (file.exists() && ApkUtils.isApkComplete(context, conn)) {
            ApkUtils.installApk(context, file);
        } else {
            ExecutorUtils.executeCached(new SoftUpdateDownloadRunnable(this, context, conn));
        }
    }
}
