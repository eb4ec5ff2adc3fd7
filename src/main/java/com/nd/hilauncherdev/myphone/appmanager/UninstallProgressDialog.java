/*
 * Modal dialog that shows a title, a tip, a count text and a percent bar while a task runs.
 * onCreate inflates the views, marks progress as showing and hands the task to
 * ExecutorUtils.executeCached. The task reports through updateProgress, sendProgressMessage,
 * notifyFinished and notifyCancelled, which post messages to ProgressHandler, so view updates and
 * callback calls happen on the handler's thread and not on the task's thread. While progress is
 * showing, it takes two back presses to cancel: the first shows a toast, the second cancels.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用管理卸载进度框
 */
public class UninstallProgressDialog extends Dialog {
    ProgressCallback callback;
    /** 上下文 */
    private Context context;
	private String title;
	private String tip;
	private TextView titleView;
	private TextView tipView;
	private Runnable task;
	
	private TextView percentView;
	private AppManagerPercentBarView percentBar;
	private String backMessage;
	/**是否显示进度条*/
	private boolean progressShowing = false;
	
	/**
	 * Built with the constructing thread's Looper, so the dialog must be created on a thread that
	 * has one, normally the UI thread.
	 */
	private Handler handler = new ProgressHandler(this);

	public UninstallProgressDialog(Context context, String backMessage, String title, String tip, Runnable task, ProgressCallback callback) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.backMessage = backMessage;
		this.title = title;
		this.tip = tip;
		this.callback = callback;
		this.task = task;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myphone_common_progress_dialog);
		initViews();
		progressShowing = true;
		// The task starts only after initViews, so its first progress message already finds the
		// views in place.
		ExecutorUtils.executeCached(task);
	}
	
	public void updateProgress(String tip, int percent, int max) {
		sendProgressMessage(tip, percent, max, false);
	}
	
	/**
	 * isfinished selects message 4 (animated bar) over message 1 (bar set directly).
	 */
	public void sendProgressMessage(String tip, int percent, int max, boolean isfinished) {
		Message msg = new Message();
		if(isfinished) msg.what = 4;
		else msg.what = 1;
		msg.arg1 = percent;
		msg.arg2 = max;
		msg.obj = tip;
		handler.sendMessage(msg);
	}
	
	public void notifyFinished() {
		handler.sendEmptyMessage(2);
	}
	
	public void notifyCancelled() {
		handler.sendEmptyMessage(3);
	}
	
    private void initViews() {
    	titleView = (TextView) findViewById(R.id.common_progress_title);
    	tipView = (TextView) findViewById(R.id.common_progress_tip);
    	percentView = (TextView) findViewById(R.id.common_progress_percent);
    	percentBar = (AppManagerPercentBarView)findViewById(R.id.common_progress_percent_bar);
        titleView.setText(this.title);
        tipView.setText(this.tip);
        percentBar.setPercent(0);
	}
    
    /**
     * max must not be zero, or the integer division throws; for 3 of 10 the text reads "3/10" and
     * the bar gets 3*100/10 = 30.
     */
    final void showProgress(String tip, int percent, int max, boolean isfinished) {
    	tipView.setText(tip);
    	percentView.setText(new StringBuilder().append(percent).append("/").append(max).toString());
    	// When finished, the bar restarts from 0 and climbs one step per redraw up to the value,
    	// instead of jumping to it.
    	if (isfinished) percentBar.setPercentAnimated(percent * 100 / max, isfinished);
    	else percentBar.setPercent(percent * 100 / max);
    }


	// ===================================以下处理back键
    boolean exitPending = false;

    boolean exitTaskScheduled = false;

    /**
     * A single timer for each dialog; it only ever runs exitTask.
     */
    Timer exitTimer = new Timer();
	
    TimerTask exitTask = new ExitCheckTask(this);
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("asd", "isProgressDialogShowed=" + progressShowing);
			if (progressShowing) {
				// First press: record it, warn with a toast, schedule the reset after 2000 ms
				// unless exitTaskScheduled is set, and consume the key so the dialog stays open.
				if (!exitPending) {
					exitPending = true;
					// A null or empty back message is replaced by the apply_actions string, which
					// is kept for later presses.
					if(backMessage==null||backMessage.equals("")){
						backMessage=context.getString(R.string.apply_actions);
					}
					Toast.makeText(context, backMessage, Toast.LENGTH_SHORT).show();
					if (!exitTaskScheduled)
						this.exitTimer.schedule(this.exitTask, 2000);
					return true;
				} else {
					// Second press: cancel, then fall through to super.onKeyDown so the back key
					// is handled normally.
					handleBackPress();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turning progressShowing off stops any later back press from being intercepted; the cancel
	 * reaches the callback through the handler.
	 */
	private void handleBackPress() {
		Log.e("asd", "userPressBack Showed=" + progressShowing);
		progressShowing = false;
		notifyCancelled();
	}
}
