package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.dx.personalize.R;

public class MyPhoneOnlineImagePreviewActivity$DownloadProgressReceiver extends BroadcastReceiver {

    public MyPhoneOnlineImagePreviewActivity$DownloadProgressReceiver(final MyPhoneOnlineImagePreviewActivity activity) {
        this.activity = activity;
    }

    final MyPhoneOnlineImagePreviewActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getStringExtra("identification").equals(
                    "MYPHONE_MYWALLPAPER_ID_" + activity.currentItem.a)) {

                int state = intent.getIntExtra("state", 6);// 状态

                if (state == 0) {// 正在下载

                    int progress = intent.getIntExtra("progress", 0);
                    if (progress != 100) {
                        activity.downloadingText.setText(activity.getString(R.string.font_downloading));
                        activity.progressBar.setProgress(progress);
                        activity.progressText.setText(progress + "%");
                    }

                } else if (state == 3) {
                    activity.bottomInfoLayout.setVisibility(View.VISIBLE);
                    activity.downloadingLayout.setVisibility(View.GONE);
                    activity.applyLayout.setVisibility(View.VISIBLE);
                    activity.downloadLayout.setVisibility(View.GONE);
                    activity.deleteLayout.setVisibility(View.VISIBLE);
                    activity.editLayout.setVisibility(View.INVISIBLE);
                }else if (state == 2) {
                    activity.bottomInfoLayout.setVisibility(View.VISIBLE);
                    activity.downloadingLayout.setVisibility(View.GONE);
                    activity.applyLayout.setVisibility(View.GONE);
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.deleteLayout.setVisibility(View.INVISIBLE);
                    activity.editLayout.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            Log.w("FontOnlineAdapter", "DownloadReceiver.onReceive exception:" + e.toString());
        }
    }
}
