/*
 * Broadcast receiver that keeps the detail activity's download controls in step with theme install
 * and download broadcasts. It reduces each broadcast to a theme id, a local path and a status
 * code, and ignores it unless the id matches the current module's id. It then shows the apply
 * button for status 3, the progress bar for status 0, or the downloading button for statuses 1 and
 * 7.
 */
package com.baidu.dx.personalize.common.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;

class ThemeInstallReceiver extends BroadcastReceiver {
    final ThemeShopV6ModuleDetailActivity activity;

    ThemeInstallReceiver(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            // A missing state extra defaults to 6, which no branch below handles, so such
            // broadcasts change nothing.
            int exTarStatus = intent.getIntExtra("state", 6);
            String themeId;
            String localPath;
            // 安装完成的广播视为状态 3，下载中的状态 3 视为 0
            if ("com.daldato.dxhome.response.theme.apt.install".equals(intent.getAction())) {
                themeId = intent.getStringExtra("serverThemeID");
                localPath = intent.getStringExtra("themeid");
                exTarStatus = 3;
            } else {
                themeId = intent.getStringExtra("identification");
                if (exTarStatus == 3) {
                    exTarStatus = 0;
                }
                localPath = null;
            }
            if (!StringUtils.isEmpty(themeId) && this.activity.module != null && themeId.equals(String.valueOf(this.activity.module.id))) {
                if (exTarStatus == 3) {
                    this.activity.downloadBtnLayout.setVisibility(View.VISIBLE);
                    this.activity.downloadProgressLayout.setVisibility(View.GONE);
                    this.activity.downloadButton.setText(this.activity.getString(R.string.theme_shop_theme_apply));
                    this.activity.localPath = localPath;
                } else if (exTarStatus == 0) {
                    // When priceText equals "0" the layouts keep their current visibility, and
                    // only the progress values update.
                    if (!this.activity.priceText.equals("0")) {
                        this.activity.downloadBtnLayout.setVisibility(View.GONE);
                        this.activity.downloadProgressLayout.setVisibility(View.VISIBLE);
                    }
                    int progress = intent.getIntExtra("progress", 0);
                    // Progress is shown only once 2000 ms have passed since startTime, or at 100.
                    // With startTime at 0, a 40% update at 1500 ms is skipped, while 100% at 1500
                    // ms is shown.
                    if (System.currentTimeMillis() - this.activity.startTime >= 2000 || progress == 100) {
                        this.activity.progressText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
                        this.activity.progressBar.setProgress(progress);
                    }
                } else if (exTarStatus == 7 || exTarStatus == 1) {
                    this.activity.downloadBtnLayout.setVisibility(View.VISIBLE);
                    this.activity.downloadProgressLayout.setVisibility(View.GONE);
                    this.activity.downloadButton.setText(this.activity.getString(R.string.theme_shop_theme_downloading));
                }
            }
        }
    }
}
