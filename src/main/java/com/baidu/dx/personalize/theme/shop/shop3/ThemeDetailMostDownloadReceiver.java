/*
 * Broadcast receiver that mirrors a theme's download and install progress onto the detail screen.
 * It reads a state code and a theme id from the intent, and it maps an install-response action
 * onto the finished state. Broadcasts for any theme other than the one on display are ignored. A
 * finished download records the local id that the button listener later checks to switch from
 * downloading to applying.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.R;

class ThemeDetailMostDownloadReceiver extends BroadcastReceiver {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostDownloadReceiver(ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state extra gives -1, which falls to the default case and changes nothing.
        int state = intent.getIntExtra("state", -1);
        String themeId = intent.getStringExtra("themeId");
        String themeLocalId = intent.getStringExtra("");
        // The install-response action carries its ids under different extra names and is always
        // treated as state 2, download finished.
        if ("com.daldato.dxhome.response.theme.apt.install".equalsIgnoreCase(intent
                .getAction())) {
            themeId = intent.getStringExtra("serverThemeID");
            themeLocalId = intent
                    .getStringExtra("themeid");
            state = 2;
        }
        // Updates apply only to the theme currently shown, and only after its info has loaded.
        if (themeId != null && activity.themeInfo != null
                && themeId.equals(activity.themeInfo.getKey())) {
            switch (state) {
            case 1:// 开始下载
                activity.downloadProgressLayout.setVisibility(View.VISIBLE);
                activity.priceTitleLayout.setVisibility(View.GONE);
                activity.downloadBtn
                        .setText(R.string.theme_shop_theme_download_now);
                activity.downloadBtn
                        .setBackgroundResource(R.drawable.theme_shop_v2_buy_btn);

                activity.downloadProgress.setIndeterminate(false);
                activity.downloadingText
                        .setText(R.string.theme_shop_v2_theme_detail_downprocessing_txt);

                break;

            case 2:// 下载完成
                // When the broadcast has no local id, a fixed fallback id is stored instead, so
                // localThemeId is never null after this state.
                String localId = themeLocalId;
                if (localId == null) {
                    localId = "88";
                }

                activity.priceTitleLayout.setVisibility(View.VISIBLE);
                activity.localThemeId = localId;
                activity.downloadBtn
                        .setText(R.string.theme_shop_theme_apply);
                activity.downloadBtn
                        .setBackgroundResource(R.drawable.theme_shop_v2_buy_btn);
                activity.downloadProgressLayout.setVisibility(View.GONE);
                // In in-app mode, the download button is hidden once the theme is ready.
                if (activity.isBaiduInApp) {
                    activity.hideDownloadButton();
                }

                break;

            case 3:// 下载中

                int percent = intent.getIntExtra("progress", 0);
                // Progress is throttled: within 2000 ms of lastTime, updates are dropped unless
                // they report 100. For example, 40 arriving 1.5 s after lastTime is skipped, while
                // 100 is always shown. Only the install listener sets lastTime, when it cancels a
                // download.
                if ((System.currentTimeMillis() - activity.lastTime < 2000)
                        && (percent != 100)) {
                    return;
                }
                activity.downloadProgressLayout.setVisibility(View.VISIBLE);
                activity.priceTitleLayout.setVisibility(View.GONE);
                activity.downloadProgress.setProgress(percent);

                // At 100 the bar turns indeterminate, the installing text appears and the download
                // manager button is hidden. Below 100 the percentage is shown, such as 40 giving
                // "40%".
                if (percent == 100) {
                    activity.downloadProgress.setIndeterminate(true);
                    activity.downloadPercentText.setText("");
                    activity.downloadingText
                            .setText(R.string.theme_shop_v2_theme_detail_installing_txt);
                    // 下载进度条在安装时禁用
                    activity.downloadManagerBtn.setVisibility(View.INVISIBLE);

                } else {
                    activity.downloadProgress.setIndeterminate(false);
                    activity.downloadPercentText.setText("" + percent + "%");
                    activity.downloadManagerBtn.setVisibility(View.VISIBLE);
                }
                activity.downloadBtn
                        .setText(R.string.theme_shop_theme_download_now);
                activity.downloadBtn
                        .setBackgroundResource(R.drawable.theme_shop_v2_buy_btn);
                break;

            case 4:// 取消或停止
            // States 4 and 5 both restore the price title and hide the progress area. The install
            // listener saves state 5 when it cancels a task.
            case 5:
                activity.priceTitleLayout.setVisibility(View.VISIBLE);
                activity.downloadProgressLayout.setVisibility(View.GONE);
                activity.downloadBtn.setText(activity
                        .getString(R.string.theme_shop_theme_downloading));
                break;
            default:
                break;
            }
        }

    }
}
