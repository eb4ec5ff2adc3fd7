/*
 * Inflates a network-error panel with two buttons and handles both clicks itself: the error button
 * opens the system wireless settings, and the refresh button is forwarded to the registered
 * RefreshListener.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

public class NetErrorAndSettingView extends LinearLayout implements View.OnClickListener {
	private RefreshListener refreshListener;

	public NetErrorAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.theme_shop_v2_theme_neterror_setting, this, true);
		bindButtons();
	}

	private void bindButtons() {
		findViewById(R.id.framework_viewfactory_err_btn).setOnClickListener(this);
		findViewById(R.id.framework_viewfactory_refresh_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.framework_viewfactory_err_btn) {
			try {
				// FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a context that may
				// not be an Activity; if starting fails, a toast is shown instead.
				Intent it = new Intent("android.settings.WIRELESS_SETTINGS");
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(it);
			} catch (Exception e) {
				Toast.makeText(getContext(), R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT).show();
			}
		} else if (refreshListener != null) {
			refreshListener.onRefreshClick(view);
		}
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
}
