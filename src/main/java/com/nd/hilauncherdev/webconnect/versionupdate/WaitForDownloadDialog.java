/*
 * Activity that shows a wait dialog for a download. It reads the URL and NAME extras from its
 * launching intent, then fills in the name, progress bar, tip text and stop button. Finally it
 * starts a DownloadThread that reports to a DownloadHandler built on this activity. The thread is
 * registered in ThreadRegistry under the download URL, so code holding that URL can look it up or
 * interrupt it with cancelThread.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.wallpaper.locker.app.R;

/**
 * 等待下载对话框
 */
public class WaitForDownloadDialog extends Activity {

	String downloadUrl = null;
	String appName = null;

	private TextView nameText = null;
	/**
	 * Package-private rather than private, so other classes in this package can reach the progress
	 * views.
	 */
	ProgressBar progressBar = null;
	TextView progressText = null;
	private TextView tipText = null;
	private Button stopButton = null;

	// 更新UI的handle
	private Handler handler = new DownloadHandler(WaitForDownloadDialog.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the setup methods below, since each of them looks up its
		// view with findViewById.
		setContentView(R.layout.upgrade_dialog_waitfor_download);

		// 初始化数据
		downloadUrl = getIntent().getStringExtra("URL");
		appName = getIntent().getStringExtra("NAME");

		// 设定文字显示
		setupNameText();
		// 初始化进度条
		setupProgressBar();
		// 初始化提示文字
		setupTipText();
		// 初始化停止按钮
		setupStopButton();
		
		SystemUtil.hideSoftInputOnTouch(this);

		// 启动线程进行下载
		DownloadThread thread = new DownloadThread(handler, downloadUrl,
				appName);
		thread.start();
		// The thread is started before it is registered, so it may already be running while absent
		// from the registry. A null URL extra means it is never registered, because putThread
		// ignores null keys.
		ThreadRegistry.getInstance().putThread(downloadUrl, thread);


	}

	/**
	 * 设定终止按钮
	 */
	private void setupStopButton() {
		stopButton = (Button) findViewById(R.id.stop_download);
		stopButton.setOnClickListener(new StopButtonListener(WaitForDownloadDialog.this));
	}

	/**
	 * 设定文字显示
	 */
	private void setupNameText() {
		nameText = (TextView) findViewById(R.id.download_name);
		nameText.setText(appName);
	}

	/** 
	 * 初始化进度条
	 */
	private void setupProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
		progressBar.setProgress(0);
	}

	/**
	 * 初始化提示文字
	 */
	private void setupTipText() {
		tipText = (TextView) findViewById(R.id.download_tip);
		tipText.setTextColor(Color.BLUE);

		progressText = (TextView) findViewById(R.id.download_progress_text);
		// Progress text starts at "0 / 0" until real figures arrive.
		progressText.setText("0 / 0");
	}
}
