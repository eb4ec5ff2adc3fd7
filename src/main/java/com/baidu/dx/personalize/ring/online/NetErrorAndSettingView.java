/*
 * Network-error panel that inflates its layout into itself and wires the error button to
 * OpenWirelessSettingsListener. Only the constructor taking an AttributeSet, the one used for XML
 * inflation, inflates and binds; the Context-only constructor leaves the panel empty and
 * retryButton null.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;

/**
 * 添加了设置网络的view
 */
public class NetErrorAndSettingView extends LinearLayout{

	Button retryButton;
	public NetErrorAndSettingView(Context context) {
		super(context);
	
	}

	public NetErrorAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ring_mywallpaper_neterror_setting, this, true);
		bindViews();
	}

	private void bindViews() {
		retryButton = (Button)findViewById(R.id.framework_viewfactory_err_btn);
		retryButton.setOnClickListener(new OpenWirelessSettingsListener(this));
	}
	
}
