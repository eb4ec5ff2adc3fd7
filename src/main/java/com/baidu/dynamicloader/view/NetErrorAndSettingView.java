/*
 * A LinearLayout that inflates its own child views from plugin_neterror_setting and makes the
 * settings button open the Wi-Fi settings screen. The refresh button is only looked up here, with
 * no listener set.
 */
package com.baidu.dynamicloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.dynamicloader.R;

/**
 * @ClassName: NetErrorAndSettingView
 * @Description: 无网络的时候显示的view
 * 
 */
public class NetErrorAndSettingView extends LinearLayout {
    Button refreshButton;
    Button settingsButton;

    public NetErrorAndSettingView(Context context) {
        this(context, null);
    }

    public NetErrorAndSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become children of this view and
        // bindViews can find them; bindViews must run after this line.
        inflater.inflate(R.layout.plugin_neterror_setting, this, true);
        bindViews();
    }

    private void bindViews() {
        this.refreshButton = ((Button) findViewById(R.id.plugin_refresh_btn));
        this.settingsButton = ((Button) findViewById(R.id.plugin_err_btn));
        this.settingsButton.setOnClickListener(new WifiSettingsClickListener(
                this));
    }

}
