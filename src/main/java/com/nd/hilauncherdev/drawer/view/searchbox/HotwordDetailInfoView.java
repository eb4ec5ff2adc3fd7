/*
 * Shows the details of one DownloadRequest and drives its download button. onFinishInflate must
 * run before showHotword, since it creates loadingDialog and downloadController. showHotword must
 * run before onClick or updateDownloadState, since both read hotword. Clicks either launch an
 * installed package or change hotword's state code and start a background runnable.
 * updateDownloadState turns a state code and progress into progress-bar and button text. While
 * attached, the view registers a DownloadStateReceiver and holds a DownloadManager2. Both are
 * released when the view is detached.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.wallpaper.locker.app.R;

public class HotwordDetailInfoView extends LinearLayout implements View.OnClickListener {

    Context context;

    TextView nameText;
    TextView sizeText;
    TextView versionText;
    TextView descText;
    ImageView iconView;

    private ProgressBar progressBar;
    private TextView downloadButton;
    private LinearLayout buttonContainer;
    private TextView pauseButton;
    private TextView cancelButton;

    DownloadRequest hotword;
    ProgressDialog loadingDialog;

    HotwordPopupCallback actionListener;
    DetailInfoHandler downloadController;

    private DownloadStateReceiver stateReceiver;
    DownloadManager2 serviceConnection;

    private ImageView backButton;

    public HotwordDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {

        progressBar = (ProgressBar) findViewById(R.id.hwProgressBar);
        nameText = (TextView) findViewById(R.id.hotwordName);
        sizeText = (TextView) findViewById(R.id.hotwordSize);
        versionText = (TextView) findViewById(R.id.hotwordVersion);
        descText = (TextView) findViewById(R.id.hotwordDesc);
        iconView = (ImageView) findViewById(R.id.hotwordIcon);

        downloadButton = (TextView) findViewById(R.id.btnDownload);
        downloadButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new ActivityKeyboardListener(this));

        buttonContainer = (LinearLayout) findViewById(R.id.pcBtnContainer);
        pauseButton = (TextView) findViewById(R.id.btnPause);
        pauseButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        // The controller receives this view twice, once as each of two constructor arguments.
        downloadController = new DetailInfoHandler(this, this);

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(context.getResources().getString(R.string.searchbox_loading));
        loadingDialog.setOnDismissListener(new BackClickListener(this));
        super.onFinishInflate();
    }

    public void showHotword(final DownloadRequest hotword) {
        // Resetting first clears the progress, description, button texts and tags left over from
        // the previous hotword.
        resetViews();
        this.hotword = hotword;
        // The dialog is shown before the detail load starts, so it covers the whole load.
        loadingDialog.show();
        downloadController.loadDetailAsync();
        // hotword is assigned above because updateDownloadState reads its package name and
        // progress.
        updateDownloadState(hotword.getState(), hotword.getProgress());
        nameText.setText(this.hotword.getTitle());
        sizeText.setText(context.getString(R.string.searchbox_size) + this.hotword.getSize());
        versionText.setText(context.getString(R.string.searchbox_version) + this.hotword.getVersion());
    }

    public void setActionListener(HotwordPopupCallback callback) {
        this.actionListener = callback;
    }

    public void notifyListener() {
        if (actionListener != null) {
            actionListener.onClose();
        }
    }

    @Override
    public void onClick(View v) {
        // An installed package takes precedence over every download state: the app is opened and
        // the listener is told to close.
        if (!TextUtils.isEmpty(hotword.getPackageName()) && PackageUtil.isPackageInstalled(context, hotword.getPackageName())) {
            PackageUtil.launchApp(context, hotword.getPackageName());
            notifyListener();
            return;
        }

        final int hotwordState = hotword.getState();
        final Resources r = context.getResources();
        switch (hotwordState) {
            // States -1, 1, 2 and 6 fill in a missing thumbnail path from the icon URL, show the
            // waiting text and move hotword to state 4. A second click in state 4 falls to the
            // default branch and does nothing.
            case -1:
            case 1:
            case 2:
            case 6:
                if (TextUtils.isEmpty(hotword.getThumbPath())) {
                    hotword.setThumbPath(ThumbnailLoader.getInstance().getThumbPath(hotword.getIconUrl()));
                }
                downloadButton.setText(r.getString(R.string.searchbox_waiting));
                hotword.setState(4);
                ExecutorUtils.executeCached(new DetailIconRunnable(this));
                break;
            // State 0 moves to 1 and shows the pause text with the stored progress. Another click
            // then goes to the branch above, so 0 leads to 1 and then to 4.
            case 0:
                hotword.setState(1);
                downloadButton.setText(r.getString(R.string.searchbox_pause_with_progress,
                        hotword.getProgress()));
                ExecutorUtils.executeCached(new DetailDescriptionRunnable(this));
                break;
            default:
                //Do nothing
                break;
        }

    }

    private void resetViews() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        downloadButton.setText(context.getString(R.string.searchbox_download));
        pauseButton.setText(context.getString(R.string.searchbox_pause));
        downloadButton.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.GONE);
        downloadButton.setTag(null);
        // Tags are cleared on both buttons, so nothing from the previous hotword is left on them.
        pauseButton.setTag(null);
        descText.setText("");
    }

    private void bindDownloadService() {
        // Binds at most once per attach. Unbinding clears serviceConnection, so a later attach
        // binds again.
        if (serviceConnection != null) return;
        try {
            serviceConnection = new DownloadManager2(context);
        } catch (Exception e) {
            // A failed construction is only logged. serviceConnection stays null, so the next
            // attach tries again.
            e.printStackTrace();
        }
    }

    private void unbindDownloadService() {
        if (serviceConnection == null) return;
        try {
            serviceConnection.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even when destroy throws, so the next attach binds a fresh
        // instance.
        serviceConnection = null;
    }

    private void registerStateReceiver() {
        try {
            if (stateReceiver == null) {
                // One receiver instance is kept and registered again on each attach.
                stateReceiver = new DownloadStateReceiver(this);
            }
            IntentFilter intentFilter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
            context.registerReceiver(stateReceiver, intentFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void unregisterStateReceiver() {
        try {
            if (stateReceiver != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException
                // on Android, which is caught here, for example after a failed registration.
                context.unregisterReceiver(stateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers the receiver and binds the service, and onDetachedFromWindow
        // undoes both.
        registerStateReceiver();
        bindDownloadService();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterStateReceiver();
        unbindDownloadService();
    }

    final void updateDownloadState(int state, int progress) {
        // The open label stays only for state codes outside 0 to 4. For those five codes, the
        // switch below sets the button text again.
        if (!TextUtils.isEmpty(hotword.getPackageName()) && PackageUtil.isPackageInstalled(context, hotword.getPackageName())) {//已安装
            downloadButton.setText(R.string.common_button_open);

        }

        final Resources r = context.getResources();
        switch (state) {
            case 0:
                // State 0 stores the progress on hotword so that a later state 1 shows the same
                // value. For example, progress 42 sets the bar to 42 and formats 42 into both
                // texts.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                hotword.setProgress(progress);
                progressBar.setProgress(progress);
                downloadButton.setText(r.getString(R.string.searchbox_downloading,
                        progress));
                break;
            case 2:
                // State 2 hides the bar, but its last progress value is kept until resetViews sets
                // it back to 0.
                progressBar.setVisibility(View.GONE);
                downloadButton.setText(r.getString(R.string.searchbox_canceled));
                break;
            case 1:
                downloadButton.setText(r.getString(R.string.searchbox_pause_with_progress,
                        hotword.getProgress()));
                break;
            case 3:
                downloadButton.setText(r.getString(R.string.searchbox_download_completed));
                break;
            case 4:
                downloadButton.setText(r.getString(R.string.searchbox_waiting));
                break;
            default:
                break;
        }
    }
}
