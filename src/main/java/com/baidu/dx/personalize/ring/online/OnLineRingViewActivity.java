/*
 * Activity whose entire content is an OnLineRingView, built with the launcher-editor extra, and
 * which passes resume, pause, destroy and new intents on to that view.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 在线铃声槽Activity
 */
public class OnLineRingViewActivity extends Activity{
	private OnLineRingView ringView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Missing extra defaults to false, which lets OnLineRingView open tab 0 when the network
		// is available.
		boolean fromLauncherEditor = intent.getBooleanExtra("invoke_from_launcher_editor", false);

		ringView = new OnLineRingView(this,fromLauncherEditor);
		setContentView(ringView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (ringView != null)
			ringView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (ringView != null)
			ringView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ringView != null)
			ringView.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (ringView != null)
			ringView.handleIntent(intent);
	}
}
