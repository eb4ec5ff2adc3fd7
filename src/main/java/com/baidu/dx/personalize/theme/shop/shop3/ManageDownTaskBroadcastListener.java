/*
 * Click handler that sends a broadcast with a fixed action string and no extras through the manage
 * view's context.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

class ManageDownTaskBroadcastListener implements View.OnClickListener {
	final ThemeShopV2ForManageDownTaskView manageView;

    ManageDownTaskBroadcastListener(ThemeShopV2ForManageDownTaskView manageView){
    	this.manageView = manageView;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.daldato.dxhome.manage.shop2.managedowntask");
		manageView.context.sendBroadcast(intent);

	}
}
