/*
 * Full-screen intro activity that shows an animated background, an optional channel logo and a
 * recommend-app checkbox. The checkbox is left out for custom device types and for certain
 * channels. Otherwise LoadRecommendAppTask fills it in on a worker thread and reports back through
 * messageHandler and MessageCallback. Pressing enter stops the animation, starts the Launcher and
 * queues StartDownloadTask when the box is visible and checked and an app was matched; then it
 * finishes. The back key is swallowed, and destroying the activity ends the process.
 */
package com.nd.hilauncherdev.readme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.pandahome2.upgrade.AppInfo;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.WindowUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品介绍页面
 */
public class ReadMeNewActivity extends Activity implements View.OnClickListener, ReadMeActivityMarker {

    private WelcomeBackgroundView backgroundView;

    private View enterButton;

    private ImageView logoView;

    /**
     * Raw list of AppInfo entries, filled on a worker thread by LoadRecommendAppTask.
     */
    List recommendApps = new ArrayList();

    /**
     * Set by LoadRecommendAppTask to the matched entry. It stays null when nothing matched, and a
     * null value blocks the download.
     */
    AppInfo recommendAppInfo = null;

    CheckBox recommendCheck;

    /**
     * These message codes must match the cases in MessageCallback.
     */
    private final int MSG_NO_RECOMMEND = 0;

    private final int MSG_SHOW_RECOMMEND = 1;

    @SuppressWarnings("deprecation")
	Handler messageHandler = new Handler(new MessageCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置全屏
        WindowUtil.hideTitleBar(this);

        // The layout must be set before initViews, whose findViewById calls need the inflated
        // views.
        setContentView(R.layout.readme_readme_new_activity);

        initViews();
    }

    /***
     * 初始化
     */
    private void initViews() {
        backgroundView = (WelcomeBackgroundView) findViewById(R.id.animation_view);

        enterButton = findViewById(R.id.enter_button);
        enterButton.setOnClickListener(this);

        logoView = (ImageView) findViewById(R.id.logo);
        
        recommendCheck = (CheckBox) findViewById(R.id.recommend_app_check);

        if (FeatureSwitch.isThreeLogoChannel()) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageResource(R.drawable.readme_threelogo);
        } else if (FeatureSwitch.isAnzhiChannel()) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageResource(R.drawable.anzhi_logo);
        } else {
            logoView.setVisibility(View.INVISIBLE);
        }

        // 如果是定制机型，不显示推荐
        if (FeatureSwitch.getCustomType(this) == 1 || FeatureSwitch.isAnzhiChannel()) {
        	recommendCheck.setVisibility(View.GONE);
        } else {

            // 加载缓存的推荐应用
            if (DeviceUtil.isNetworkAvailable(this)) {
                // When offline, message 0 hides the box with INVISIBLE, which also keeps the
                // download from starting.
                ExecutorUtils.executeCached(new LoadRecommendAppTask(this));
            } else {
                messageHandler.sendEmptyMessage(MSG_NO_RECOMMEND);
            }
        }
    }

    /**
     * Empty on purpose, so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Ends the whole app process once the activity is destroyed; any exception from the
            // call is ignored.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Stops the background from requesting further frames before the Launcher takes over.
        this.backgroundView.stopAnimation();
        Intent launcher = new Intent(this, Launcher.class);
        SystemUtil.startActivitySafely(this, launcher);

        // 启动下载
        startRecommendDownload();

        finish();
    }

    /**
     * 启动下载
     */
    private void startRecommendDownload() {
        // The box must be visible and checked, and an app must have been matched, before
        // StartDownloadTask reads recommendAppInfo.
        if (recommendCheck.getVisibility() == View.VISIBLE) {
            if (recommendCheck.isChecked() && recommendAppInfo != null) {
                ExecutorUtils.executeCached(new StartDownloadTask(this));
            }
        }
    }
}
