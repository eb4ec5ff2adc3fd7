package com.nd.hilauncherdev.webapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

/**
 * 菜单按钮：打开 Web 应用菜单，菜单的选择由 onActivityResult(100) 处理
 */
class MenuToggleClickListener implements View.OnClickListener {

	final WebAppClientActivity activity;

	MenuToggleClickListener(WebAppClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebAppMenuActivity.class);
		intent.putExtra("appid", activity.currentWebApp.appUrl);
		// hide_menu is true when this button is hidden or gone.
		intent.putExtra("hide_menu", v.getVisibility() != View.VISIBLE);
		intent.putExtra("goback", activity.webView != null && activity.webView.canGoBack());
		intent.putExtra("lock", activity.rotationToggled);
		// auto means suportMode 0, where the screen turns with gravity.
		intent.putExtra("auto", activity.currentWebApp.suportMode == 0);
		intent.putExtra("installed", activity.webAppStore.hasWebApp(activity.currentWebApp.appUrl));
		// Reads the window flag at click time, so it follows any fullscreen toggle made since
		// launch.
		intent.putExtra("fullscreen", (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		activity.startActivityForResult(intent, 100);
	}
}
