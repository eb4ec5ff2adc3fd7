/*
 * A dialog click listener whose only action, for any button, is to dismiss the dialog.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

/**
 * 为{@code RecommendManager}提供取消对话框的动作代理
 * 
 * @see android.content.DialogInterface.OnClickListener
 * 
 */
class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
