/*
 * Shows one download row's progress and keeps its tagged BaseDownloadInfo in step with
 * download-state broadcasts. When the view is attached and carries a BaseDownloadInfo under the
 * common_view_holder tag, it registers two receivers. The DownloadStateReceiver passes each state
 * broadcast to handleDownloadIntent. That method writes progress and sizes into the model, then
 * updates the progress bar, percentage text, size text, button label and the model's state through
 * the shared DownloadButtonBinder. Receivers are unregistered and dropped on detach, so a reused
 * view registers again on its next attach; onFinishInflate must run before any broadcast, because
 * handleDownloadIntent uses the child views it looks up.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.helper.DownloadButtonBinder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParser;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

public class DownloadItemView extends LinearLayout {

    private final String logTag = "DownloadItemView";

    /**
     * Format for the downloaded/total size text, set in onAttachedToWindow; it stays null until
     * the view is attached with a BaseDownloadInfo tag.
     */
    private String sizeFormat;

    private TextView progressDescView;
    private TextView stateView;
    private ProgressBar progressBar;
    private TextView funButton;
    private ImageView funButtonImage;

    /**
     * Both receivers are non-null only between a tagged attach and the next detach; the null
     * checks on attach keep a second attach from registering a duplicate.
     */
    private BroadcastReceiver downloadStateReceiver;
    private BroadcastReceiver silentInstallReceiver;

    /**
     * Handed the button views in onFinishInflate; handleDownloadIntent changes the button label
     * only through this binder.
     */
    DownloadButtonBinder buttonBinder = new DownloadButtonBinder();

    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views are looked up by id, so this view has to be inflated from a layout that
        // contains all of these ids.
        progressDescView = (TextView) findViewById(R.id.app_item_progress_desc);
        stateView = (TextView) findViewById(R.id.app_item_state);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        funButton = (TextView) findViewById(R.id.app_item_fun_btn);
        funButtonImage = (ImageView) findViewById(R.id.app_item_fun_btn_image);

        // 功能按钮绑定
        buttonBinder.funButton = funButton;
        // The binder writes to these same views, so these assignments must come after the lookups
        // above.
        buttonBinder.funButtonImage = funButtonImage;
    }

    /**
     * 安全地取消注册广播
     */
    private void unregisterReceiverSafely(BroadcastReceiver receiver) {
        // A null receiver was never registered and is skipped; an exception from unregistering,
        // such as for a receiver that is not registered, is swallowed so detaching does not throw.
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (Exception e1) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the context from holding the receivers, and through them
        // this view, after it leaves the window.
        unregisterReceiverSafely(downloadStateReceiver);
        unregisterReceiverSafely(silentInstallReceiver);
        // Clearing the fields lets the next attach register fresh receivers.
        downloadStateReceiver = null;
        silentInstallReceiver = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Receivers are registered only when the holder tag is a BaseDownloadInfo, so the tag has
        // to be set before the view is attached; an untagged view gets no updates.
        if (getTag(R.id.common_view_holder) instanceof BaseDownloadInfo) {

            //静默安装
            if (silentInstallReceiver == null) {
                silentInstallReceiver = new SilentInstallReceiver(this);
                IntentFilter filter = new IntentFilter("receiver_app_silent_install");
                getContext().registerReceiver(silentInstallReceiver, filter);
            }

            // Builds the pattern "%s/%s", so a downloaded size of "1.2M" and a total of "5M" are
            // shown as "1.2M/5M".
            sizeFormat = new StringBuffer("%s").append("/").append("%s").toString();

            if (downloadStateReceiver == null) {
                downloadStateReceiver = new DownloadStateReceiver(this);
                IntentFilter filter = new IntentFilter();
                // Only this one action reaches handleDownloadIntent.
                filter.addAction("com.daldato.dxhome_APK_DOWNLOAD_STATE");
                getContext().registerReceiver(downloadStateReceiver, filter);
            }
        }
    }

    /**
     * Applies one download broadcast to this row when its identification extra matches the tagged
     * BaseDownloadInfo. A non-null addition extra is stored and ends handling with no view change.
     * Otherwise a missing progress defaults to 0 and a missing state to 6. Each listed state code
     * then sets visibility, texts, the button label and the model's state in its own independent
     * if, so an unlisted code only refreshes the progress texts.
     */
    void handleDownloadIntent(Intent intent) {
        String identification = intent
                .getStringExtra("identification");
        // Broadcasts for other rows, or without an identification, are ignored.
        if (identification != null) {

            Object tag = getTag(R.id.common_view_holder);
            if (tag instanceof BaseDownloadInfo) {
                BaseDownloadInfo downloadInfo = (BaseDownloadInfo) tag;

                // A model with a null identification never matches any broadcast.
                if (downloadInfo.getIdentification() != null
                        && identification.equals(downloadInfo.getIdentification())) {
                    String addition = intent
                            .getStringExtra("addition");
                    if (addition != null) {
                        //记录附加信息
                        downloadInfo.setAdditionInfo(addition);
                        return;
                    }
                    // 获取下载进度
                    int progress = intent.getIntExtra(
                            "progress", 0);

                    // 获取下载状态
                    int downloadState = intent.getIntExtra(
                            "state",
                            6);

                    // 获取下载大小
                    String downloadSize = intent
                            .getStringExtra("download_size");

                    // 获取文件总大小
                    String totalSize = intent
                            .getStringExtra("total_size");

                    downloadInfo.progress = progress;

                    // Missing size extras keep the earlier values, so the size text below still
                    // shows the last known sizes.
                    if (downloadSize != null) {
                        downloadInfo.downloadSize = downloadSize;
                    }

                    if (totalSize != null) {
                        downloadInfo.totalSize = totalSize;
                    }

                    // State 7 skips this progress refresh and is handled together with state 1
                    // further down.
                    if (downloadState != 7) {
                        // 更新进度条
                        progressBar.setProgress(progress);

                        // 更新进度信息
                        stateView.setText(progress + "%");

                        /** 更新进度描述信息 **/
                        progressDescView.setText(String.format(sizeFormat, downloadInfo.downloadSize, downloadInfo.totalSize));
                    }
                    // A finished download needs both full progress and state 3; for example
                    // progress 100 with state 0 takes the downloading branch instead.
                    if (progress == 100 && downloadState == 3) {
                        // 下载完成
                        downloadInfo.setState(downloadInfo.getFinishedState());

                        progressDescView.setText(R.string.download_finished);

                        progressBar.setVisibility(View.GONE);
                        stateView.setVisibility(View.INVISIBLE);

                        // The button text comes from the parser for the file type; with no parser
                        // the button text is empty.
                        DownloadParser downloadParser = DownloadParserFactory.fromType(downloadInfo.getFileType()).getParser();

                        buttonBinder.setButtonText(downloadParser == null ? "" : downloadParser.getActionText(downloadInfo));
                    }

                    // State 0 makes the progress views visible again, since a finished row hid
                    // them, and puts the model in its downloading state.
                    if (downloadState == 0) {

                        progressBar.setVisibility(View.VISIBLE);

                        stateView.setVisibility(View.VISIBLE);

                        buttonBinder.setButtonTextRes(R.string.myphone_download_parse);

                        downloadInfo.setState(downloadInfo.getDownloadingState());
                    }

                    // States 1 and 7 both show the paused look: progress views visible, the
                    // continue label on the button and the model's pause state.
                    if (downloadState == 1 ||
                            downloadState == 7) {

                        progressBar.setVisibility(View.VISIBLE);

                        stateView.setVisibility(View.VISIBLE);
                        stateView.setText(R.string.myphone_download_parse);

                        buttonBinder.setButtonTextRes(R.string.common_button_continue);

                        downloadInfo.setState(downloadInfo.getPauseState());
                    }

                    // State 4 shows the waiting text and puts the model in its waiting state.
                    if (downloadState == 4) {

                        progressBar.setVisibility(View.VISIBLE);

                        stateView.setVisibility(View.VISIBLE);

                        stateView.setText(R.string.download_waiting);

                        buttonBinder.setButtonTextRes(R.string.myphone_download_parse);

                        downloadInfo.setState(downloadInfo.getWaitingState());
                    }
                }
            }
        }
    }
}
