package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.R;

/**
 * Follows the download of the shown theme: state 1 started, 3 progress (at most one update per
 * 2 s, 100 always shown), 2 finished; the apt install response also counts as finished and gives
 * the local theme id. A failure (-1) brings the download button back.
 */
class DownloadStateReceiver extends BroadcastReceiver {
    final ThemeShopV2ThemeDetailNewActivity activity;
    private long lastProgressTime;

    DownloadStateReceiver(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("state", -1);
        String themeId = intent.getStringExtra("themeId");
        String localId = null;
        if ("com.daldato.dxhome.response.theme.apt.install".equalsIgnoreCase(intent.getAction())) {
            themeId = intent.getStringExtra("serverThemeID");
            localId = intent.getStringExtra("themeid");
            state = 2;
        }
        if (themeId == null || !themeId.equals(activity.themeId)) {
            return;
        }
        switch (state) {
            case 1:
                activity.downloadButton.setVisibility(View.INVISIBLE);
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.progressBar.setIndeterminate(false);
                activity.progressBar.setProgress(0);
                break;
            case 3:
                int progress = intent.getIntExtra("progress", 0);
                if (System.currentTimeMillis() - lastProgressTime < 2000 && progress != 100) {
                    return;
                }
                lastProgressTime = System.currentTimeMillis();
                activity.downloadButton.setVisibility(View.INVISIBLE);
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(progress);
                activity.progressText.setText(progress == 100
                        ? activity.getString(R.string.theme_shop_v2_theme_detail_installing_txt) : progress + "%");
                break;
            case 2:
                activity.localThemeId = localId == null ? "88" : localId;
                activity.progressLayout.setVisibility(View.GONE);
                activity.downloadButton.setVisibility(View.VISIBLE);
                activity.downloadButton.setText(R.string.theme_shop_theme_apply);
                break;
            default:
                activity.progressLayout.setVisibility(View.GONE);
                activity.downloadButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
