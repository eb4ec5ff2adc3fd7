/*
 * Keeps the series detail screen's action button and progress display in step with download and
 * install broadcasts. Each broadcast is reduced to a series id and a numeric state. Only
 * broadcasts whose id matches the shown seriesItem change the UI. State 3 switches to the apply
 * button, states 8 and 0 show progress, and states 7, 1 and 2 restore the download button.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

/**
 * 监测 下载，安装，和下载进度
 */
class SeriesDownloadReceiver extends BroadcastReceiver {

    final ThemeShopV6SeriesDetailActivity activity;

    SeriesDownloadReceiver(ThemeShopV6SeriesDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            // A broadcast without a state extra gets 6, which matches no branch below and changes
            // nothing.
            int state = intent.getIntExtra("state", 6);
            String themeId;
            if (ThemeActions.SERIES_INSTALL_FAIL.equals(intent.getAction())) {
                themeId = intent.getStringExtra("seriesId");
                // Install failure is forced to state 7 so that it takes the error branch below.
                state = 7;
                ShopToast.show(activity.context, R.string.theme_shop_v6_theme_install_fail);
            } else if (ThemeActions.SERIES_INSTALL_SUCCESS.equals(intent.getAction())) {
                themeId = intent.getStringExtra("seriesId");
                // Install success is the only way to reach state 3, because download broadcasts
                // reporting 3 are turned into 0 below.
                state = 3;
            } else {
                themeId = intent.getStringExtra("identification");
                if (state == 3) {
                    // A reported 3 on a download broadcast is shown as running progress. The apply
                    // button waits for the install success action.
                    state = 0;
                }
            }
            //主题广播，过滤 下载进度或下载成功 通知
            if (!StringUtils.isEmpty(themeId) && activity.seriesItem != null && themeId.equals(activity.seriesItem.getSeriesId())) {
                if (state == 3) {
                    //download success
                    //隐藏 进度条，显示button
                    activity.localTheme = ThemeDao.getThemeById(themeId);
                    activity.actionButton.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.actionButtonText.setText(activity.getString(R.string.btn_series_apply));
                    activity.actionButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    activity.buttonExtraView.setVisibility(View.GONE);
                    activity.buttonTipView.setVisibility(View.GONE);
                    // The install animation is only set once progress reaches 100, hence the null
                    // check.
                    if (activity.progressAnimation != null) {
                        activity.progressAnimation.stop();
                    }
                } else if (state == 8) {
                    //download before
                    //显示进度条，隐藏button
                    activity.actionButton.setVisibility(View.GONE);
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.progressText.setText("0%");
                    activity.progressBar.setProgress(0);
                } else if (state == 0) {
                    //download running
                    int progress = intent.getIntExtra("progress", 0);
                    // Updates arriving within 2000 ms of activity.lastProgressTime are dropped
                    // unless they report 100. For example, 40% arriving 1500 ms later is skipped,
                    // while 100% always gets through.
                    if (System.currentTimeMillis() - activity.lastProgressTime < 2000 && progress != 100) {
                        return;
                    }
                    activity.actionButton.setVisibility(View.GONE);
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    // For example, progress 45 fills the download-percent string with "45", and a
                    // percent sign is appended.
                    String per = String.format(activity.getString(R.string.theme_shop_v6_download_percent), progress + "");
                    per = per + "%";
                    if (progress == 100) {
                        per = activity.getString(R.string.theme_shop_theme_installing);
                    }
                    activity.progressText.setText(per);
                    activity.progressBar.setIndeterminate(false);
                    activity.progressBar.setProgress(progress);
                    // At 100 the bar background becomes an animated drawable. Calling stop before
                    // start makes the animation restart from its first frame.
                    if (progress == 100) {
                        activity.progressBar.setBackgroundResource(R.drawable.theme_shop_v6_progressbar_indeterminate);
                        activity.progressBar.setProgress(progress);
                        activity.progressAnimation = (AnimationDrawable) activity.progressBar
                                .getBackground();
                        activity.progressAnimation.stop();
                        activity.progressAnimation.start();
                    }
                } else {
                    //7 =system error  1=download error 2 文件写入sd卡失败
                    if (state == 7 || state == 1 || state == 2) {
                        activity.actionButton.setVisibility(View.VISIBLE);
                        activity.progressLayout.setVisibility(View.GONE);
                        // Button text and style are reset only when the series item's state is 1.
                        // Otherwise the progress layout is hidden and the button shown unchanged.
                        if (1 == activity.seriesItem.getState()) {
                            activity.actionButtonText.setText(activity.getString(R.string.theme_shop_v6_series_download));
                            activity.actionButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            activity.buttonExtraView.setVisibility(View.GONE);
                            activity.buttonTipView.setVisibility(View.GONE);
                            activity.actionButton.setBackgroundResource(R.drawable.common_btn_red_selector);
                        }
                    }
                }
            }
        }
    }

}
