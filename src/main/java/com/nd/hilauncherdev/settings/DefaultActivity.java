package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.os.Bundle;

/**
 * 一个平时禁用的 HOME 界面：短暂启用后让系统清掉默认桌面的选择（见 AppUtils.resetDefaultLauncher）
 */
public class DefaultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
