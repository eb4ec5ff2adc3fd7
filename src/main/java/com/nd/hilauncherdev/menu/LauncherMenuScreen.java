/*
 * Bottom popup menu for the launcher: refreshMenu toggles a popup window holding a grid and a
 * default-home strip, and onItemClick routes each cell position to a launcher panel or an activity
 * before closing the menu. Clicks and menu-key presses share one throttle flag, clickReady;
 * throttleClick clears it and a posted ResetClickFlagRunnable restores it after the given delay.
 * The strip either offers to make this launcher the default home or, when it already is and a new
 * version is recorded, offers an update check, which onClick handles. initViews wires the grid and
 * strip listeners; popupWindow, menuView and launcher come from LauncherScreen.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.HomeAppResolver;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.resolver.ResolverHelper;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.DefaultHomeManager;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.screens.LauncherScreen;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.wallpaper.locker.app.R;

public class LauncherMenuScreen extends LauncherScreen implements
		View.OnClickListener, MenuItemClickListener {

	private MenuItemAdapter menuAdapter = new MenuItemAdapter();
	private HomeAppResolver homeResolver;
	private ResolveInfo defaultHomeInfo;
	private RelativeLayout defaultHomeLayout;
	private TextView defaultHomeText;	
	private boolean firstShow = true;
	/**
	 * Runs throttle resets and deferred actions on the thread that created this screen.
	 * UpdateCheckClickListener also passes it to the updater.
	 */
	Handler handler = new Handler();

	/**
	 * True while a click may be accepted. It is cleared by throttleClick, reset by
	 * ResetClickFlagRunnable, and also consulted through MenuKeyListener.
	 */
	boolean clickReady = true;

	/**
	 * throttle the event of click, will ignore the rest of click event when got
	 * any.
	 */
	final boolean throttleClick(int duration) {
		// Returns the flag as it was before the call. Example: with clickReady true,
		// throttleClick(500) returns true, sets the flag false and schedules the reset. A call 200
		// ms later returns false and schedules nothing, and after 500 ms a call succeeds again.
		boolean clickEnable = clickReady;
		if (clickReady) {
			clickReady = false;
			handler.postDelayed(new ResetClickFlagRunnable(this), duration);
		}
		return clickEnable;
	}

	public LauncherMenuScreen(Launcher launcher) {
		super(launcher);
	}

	@Override
	public void showLauncherPanel() {
		LauncherAnimationHelp
				.slideIn(AppContextHolder.getContext(), true, false);
	}

	@Override
	public void hideLauncherPanel() {
		LauncherAnimationHelp.slideOut(AppContextHolder.getContext(), true,
				false);
	}

	@Override
	public void initViews() {
		// These views are looked up in menuView, so this must run after that view exists. The
		// strip text and its surrounding layout get different listeners: the text runs onClick,
		// while the layout only closes the menu.
		defaultHomeLayout = (RelativeLayout) menuView
				.findViewById(R.id.defaultHomeLayout);
		defaultHomeText = (TextView) menuView.findViewById(R.id.defaultHomeTv);
		defaultHomeText.setOnClickListener(this);

		defaultHomeLayout
				.setOnClickListener(new PhoneSettingsClickListener(this));

		// Gives the popup window a non-null but empty bitmap background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(launcher
				.getResources()));

		MenuGridView dataView = (MenuGridView) menuView
				.findViewById(R.id.dataView);
		// Grid cell taps arrive at onItemClick through MenuItemClickListener.
		dataView.setItemClickListener(this);
		dataView.setBackgroundDrawable(launcher.getResources().getDrawable(
				R.drawable.drawer_menu_bottom_bg));
	}

	@Override
	public void onScreenChanged() {

	}

	@Override
	public void onItemClick(View itemView, int position) {
		switch (position) {
		// Adding a screen happens only when the launcher allows editing screens. Before 4.0 the
		// preview panel opens 500 ms later through AddWorkspaceRunnable; otherwise it opens at
		// once. The event is logged in either branch.
		case 0: {
			// add
			if (LauncherApp.canEditScreens(launcher)) {

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					handler.postDelayed(new AddWorkspaceRunnable(this),
							500);
				} else {
					Workspace workspace = (Workspace) this.launcher.workspace;
					workspace.showPreviewPanel(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, "add");
					StatisticsAgent.logEvent(launcher, 14070302, "");
				}
			}
		}
			break;
		// Opens the preview manager at index 0.
		case 1: {
			StatisticsAgent.logEvent(launcher, 14070302, "");
			launcher.getPreviewManager().show(0);
		}
			break;
		case 2: {
			// 主题
			try {
				Intent themeShopIntent = new Intent();

				// Uses the activity group when the theme shop main activity is alive, and the
				// standalone shop activity otherwise. If starting either one throws, the package
				// named below is opened or downloaded instead. The event is logged in both
				// outcomes.
				if (ThemeShopV3LauncherExAPI.isMainActivityAlive(launcher)) {
					themeShopIntent.setClass(launcher,
							PersonalizeActivityGroup.class);
				} else {
					themeShopIntent.setClass(launcher,
							ThemeShopMainActivity.class);
				}

				themeShopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launcher.startActivity(themeShopIntent);
			} catch (Exception e) {
				// 没有安装主题中心 ，则下载主题中心。
				ApkUtils.openOrDownloadApp(launcher,
						"com.nd.hilauncherdev.shop3",
						launcher.getResources().getString(
								R.string.theme_online));
			}
			StatisticsAgent.logEvent(launcher, 14070302, "");
		}
			break;
		case 3: {
			// download manager
			Intent intent = new Intent(
					"com.daldato.dxhome.downloadmanager.SHOW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Implicit intent addressed by action string, carrying a SHOW_TYPE extra of 0.
			intent.putExtra("SHOW_TYPE", 0);
			launcher.startActivity(intent);
			StatisticsAgent.logEvent(launcher, 14070302, "");
		}
			break;
		case 4: {
			// home settings
			Intent intent = new Intent();
			intent.setClass(launcher, HomeSettingsActivity.class);
			launcher.startActivity(intent);
			StatisticsAgent.logEvent(launcher, 14070302, "");
		}
			break;
		case 5: {
			// system settings
			Intent intent = new Intent(launcher,
					SystemSettingsActivity.class);
			// Combines NEW_TASK with RESET_TASK_IF_NEEDED for the system settings page.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			launcher.startActivity(intent);
			StatisticsAgent.logEvent(launcher, 14070302, "");
		}
			break;
		}
		// Runs after every position, including positions not matched above, so a cell tap closes
		// the menu.
		dismissMenu();
	}

	@Override
	public void refreshMenu() {
		// On each refresh, builds a MAIN intent with the HOME and DEFAULT categories and asks
		// HomeAppResolver for the preferred home activity.
		Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
		homeResolver = new HomeAppResolver(launcher, homeIntent);
		defaultHomeInfo = homeResolver.getPreferredHomeInfo();

		// Acts as a toggle throttled to one call per 500 ms. When the popup is hidden it is
		// prepared and shown; when it is showing, it is dismissed.
		if (throttleClick(500)) {
			if (!popupWindow.isShowing()) {
				popupWindow.dismiss();
				// Three strip states. Default home with no recorded new version hides the strip;
				// INVISIBLE keeps its space. Default home with a version shows the update prompt.
				// Not default home shows the set-default prompt.
				if (DefaultHomeManager.isDefaultHome(launcher)) {
					String ver = LauncherPrefs.getInstance().getNewVersion();
					if (StringUtils.isEmpty((CharSequence) ver)) {
						defaultHomeLayout.setVisibility(View.INVISIBLE);
					} else {
						defaultHomeLayout.setVisibility(View.VISIBLE);
						defaultHomeText
								.setText(R.string.soft_update_big_notify_title);
						defaultHomeText
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.launcher_menu_selfupdate_icon,
										0, 0, 0);
					}
				} else {
					defaultHomeLayout.setVisibility(View.VISIBLE);
					defaultHomeText
							.setText(R.string.settings_set_default_launcher);
					defaultHomeText
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.launcher_menu_defaulthome_icon,
									0, 0, 0);
				}
				// Anchored to the drag layer at the bottom center. The launcher panel slides out
				// only if the window actually came up.
				popupWindow.showAtLocation(launcher.getDragLayer(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				if (popupWindow.isShowing()) {
					hideLauncherPanel();
				}
				// The menu-key listener is attached once, on the first show.
				if (firstShow) {
					firstShow = false;
					menuView.setOnKeyListener(new MenuKeyListener(this));
				}
			} else {
				popupWindow.dismiss();
			}
		}
	}

	private void setAsDefaultHome() {
		// Logs the event, closes the menu and clears the launcher default. It then tries
		// ResolverHelper's automatic choice and falls back to the system home chooser when that
		// returns false.
		StatisticsAgent.logEvent(launcher, 14071507, "");

		dismissMenu();
		
		AppUtils.resetDefaultLauncher(launcher);

		if (!ResolverHelper.tryChooseDefaultHome((Context) launcher)) {
			DefaultHomeManager.showHomeChooser(launcher);
		} 
	}

	@Override
	public void notifyDataChanged() {
		// Passes the change on to the adapter's observers.
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * SubViewOnclick
	 */
	@Override
	public void onClick(View view) {

		// Only the strip text is handled here. If this launcher is not the default home,
		// setAsDefaultHome runs. Otherwise the update prompt closes the menu and starts the check
		// one second later via UpdateCheckRunnable.
		if (view == defaultHomeText) {
			// 设置为默认桌面
			if (!DefaultHomeManager.isDefaultHome(launcher)) {
				setAsDefaultHome();
			} else {
				dismissMenu();
				handler.postDelayed(new UpdateCheckRunnable(this),
						1000);
			}
		}
	}
}
