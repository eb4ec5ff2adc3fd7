/*
 * Callback for the refresh button of NetErrorAndSettingView, given the clicked view.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.view.View;

public interface RefreshListener {
	void onRefreshClick(View v);
}
