package com.nd.hilauncherdev.menu.systemhardware;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;

/**
 * 手机硬件检测：列出硬件平台、机型、系统版本与处理器
 */
public class PandaHomeCheckMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// 20 raw pixels, not scaled by screen density.
		text.setPadding(20, 20, 20, 20);
		text.setText(buildReport());
		// A ScrollView takes a single child, so the report is one TextView that scrolls when the
		// CPU text runs long.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}

	/**
	 * One line per item, for example "Android: 10 (29)".
	 */
	String buildReport() {
		StringBuilder sb = new StringBuilder();
		sb.append("Hardware: ").append(SystemHardwareInfo.getHardware()).append('\n');
		sb.append("Model: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
		sb.append("Android: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
		sb.append("CPU: ").append(DeviceUtil.getCpuInfo()).append('\n');
		return sb.toString();
	}
}
