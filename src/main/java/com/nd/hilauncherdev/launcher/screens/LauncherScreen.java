package com.nd.hilauncherdev.launcher.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.launcher.Launcher;
import com.wallpaper.locker.app.R;

/**
 * 桌面上弹出的面板（菜单）的基类：持有弹出窗口和其内容视图
 */
public abstract class LauncherScreen {

	public Launcher launcher;
	public PopupWindow popupWindow;
	public View menuView;

	public LauncherScreen(Launcher launcher) {
		this.launcher = launcher;
		// Inflated with no parent. The popup below gives it full width and wrapped height.
		menuView = View.inflate(launcher, R.layout.launcher_menu_view, null);
		// The last argument makes the popup focusable, so Back and key events reach it.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Lets the menu view take focus and receive key events in touch mode.
		menuView.setFocusableInTouchMode(true);
		popupWindow.setOnDismissListener(this::showLauncherPanel); // however it closes (an entry, Back, the menu key, a tap outside)
		// Called last, after menuView and popupWindow exist. Fields declared in a subclass are not
		// yet initialised at this point.
		initViews();
	}

	public abstract void initViews();

	public abstract void showLauncherPanel();

	public abstract void hideLauncherPanel();

	public abstract void onScreenChanged();

	public abstract void refreshMenu();

	public abstract void notifyDataChanged();

	/**
	 * 关闭面板，并恢复桌面 (the popup's dismiss listener shows the launcher panel)
	 */
	public void dismissMenu() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
