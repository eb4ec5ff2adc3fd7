/*
 * Inflates the network-error layout into itself and wires its button to open the system wireless
 * settings through WirelessSettingClickListener.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;

public class NetErrorAndSettingView extends LinearLayout {

	Button retryButton;//前往设置

    /**
     * This constructor inflates no layout, so retryButton stays null.
     */
    public NetErrorAndSettingView(Context context) {
        super(context);
    }

	public NetErrorAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.wallpaper_common_mywallpaper_neterror_setting, this, true);
		
		initViews();
	}
	
	private void initViews() {
		retryButton = (Button) findViewById(R.id.framework_viewfactory_err_btn);
		retryButton.setOnClickListener(new WirelessSettingClickListener(this));
	}
}
