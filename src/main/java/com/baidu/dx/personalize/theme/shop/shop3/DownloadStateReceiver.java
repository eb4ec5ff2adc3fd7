package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.R;

/**
 * Follows the download of the shown theme as the download service broadcasts it
 * (DownloadStateNotifier, under "identification"): state 8 started, 0 progress (at most one update
 * per 2 s, 100 always shown), 3 downloaded (100: installing); the apt install response then gives
 * the local theme id and the apply button. Any other state (1 paused, 2 failed, 7 removed) brings
 * the download button back.
 */
class DownloadStateReceiver extends BroadcastReceiver {
    final ThemeShopV2ThemeDetailNewActivity activity;
    /**
     * Starts at 0, so the first progress update after the receiver is made is always shown.
     */
    private long lastProgressTime;

    DownloadStateReceiver(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("state", -1);
        String themeId = intent.getStringExtra("identification");
        String localId = null;
        // The install response carries the ids under other extras and no usable state; 9 is set
        // here only to reach the installed branch below.
        if ("com.daldato.dxhome.response.theme.apt.install".equalsIgnoreCase(intent.getAction())) {
            themeId = intent.getStringExtra("serverThemeID");
            localId = intent.getStringExtra("themeid");
            state = 9; // installed
        }
        // Broadcasts for other themes are ignored, and a broadcast without an id never matches.
        if (themeId == null || !themeId.equals(activity.themeId)) {
            return;
        }
        switch (state) {
            case 8:
                activity.downloadButton.setVisibility(View.INVISIBLE);
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.progressBar.setIndeterminate(false);
                activity.progressBar.setProgress(0);
                break;
            case 0:
            case 3:
                int progress = intent.getIntExtra("progress", 0);
                // Redraws at most once per 2 s, but 100 always passes so the installing text is
                // never skipped.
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
            case 9:
                // The apply button later uses this id; a response without a themeid extra leaves
                // "88".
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
