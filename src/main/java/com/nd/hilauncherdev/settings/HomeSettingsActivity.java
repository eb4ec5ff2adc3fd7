/*
 * Builds the launcher's main settings screen from the "settings" preferences file and sends each
 * tapped entry either to another settings activity or to an action handled here. Taps go through
 * onPreferenceTreeClick, while the checkbox toggles registered in initPreferences go through
 * onPreferenceChange. The default-launcher checkbox is never set by the framework, because
 * onPreferenceChange returns false for it. onResume re-reads the real default-home state instead,
 * so the checkbox follows the system even when that changes outside this screen.
 */
package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.drawer.apphide.AppHideSettingActivity;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.resolver.ResolverHelper;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.DefaultHomeManager;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.settings.assit.MoveDeskStarter;
import com.wallpaper.locker.app.R;

/**
 * 主界面的设置管理类
 */
public class HomeSettingsActivity extends BasePreferenceActivity 
		implements Preference.OnPreferenceChangeListener {
	/**
	 * Assigned to this activity in onCreate before initPreferences runs; every later handler reads
	 * it.
	 */
	Context context;
	/**
	 * Kept so onResume can resync its checked state with the system default home.
	 */
	private CheckBoxPreference defaultLauncherPref;
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before super.onCreate and before preferences inflate the content view,
		// or setFeatureInt below cannot install the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		// Set before inflating the XML so every preference on this screen reads and writes the
		// "settings" file rather than the default preferences file.
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_home_title);
		TextView titleName = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleName.setText(R.string.settings_home);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new HomeFinishListener(this));
		
		context = this;
        // The summary shows the localized "current version" label with the version name appended
        // directly after it.
        final String version = DeviceUtil.getVersionName(this);
        Preference preference = this.findPreference("settings_about_version_upgrade");
        preference.setSummary(new StringBuilder().append(context.getResources().getString(R.string.settings_now_version )).append(version).toString());

		initPreferences();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// The base result is computed first and is returned for branches that do not return true
		// themselves, so those taps keep the default handling.
		boolean result = super.onPreferenceTreeClick(preferenceScreen, preference);

		// Consumed here without action, because the toggle is handled in onPreferenceChange.
		if ("settings_set_default_launcher".equals(preference.getKey())) {
			return true;
		}
		
        if("settings_screen".equals(preference.getKey())){
        	Intent intent = new Intent();
            intent.setClass(getApplicationContext(),ScreenSettingsActivity.class);
            startActivity(intent);
            return true;
        }else if("settings_drawer".equals(preference.getKey())){
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), DrawerSettingsActivity.class);
            startActivity(intent);
            return true;
        }else if ("settings_advanced_assist".equals(preference.getKey())) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), AdvancedSettingsActivity.class);
            startActivity(intent);
            return true;
        }
        else if("settings_communicate".equals(preference.getKey())
                || "settings_backup".equals(preference.getKey())){
            return true;
        }else if("settings_home_scene_desktop".equals(preference.getKey())) {
            // no action
        }else if("settings_about".equals(preference.getKey())){
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(),AboutSettingsActivity.class);
            startActivity(intent);
            // Logs a statistics event for opening the About screen.
            StatisticsAgent.recordEvent(getApplicationContext(), 14112001, "");
            return true;
        }else if("settings_exit".equals(preference.getKey())){
            // Asks the Launcher activity to exit through the "exit" extra, then closes this
            // screen.
            Intent intent=new Intent();
            intent.setClass(getApplicationContext(), Launcher.class);
            intent.putExtra("exit","exit");
            startActivity(intent);
            finish();
            return true;
        }else if("settings_notification".equals(preference.getKey())) {
        	Intent intent = new Intent();
            intent.setClass(getApplicationContext(),NotificationSettingActivity.class);
            startActivity(intent);
            return true;
        }else if("settings_drawer".equals(preference.getKey())){
        	Intent intent = new Intent();
            intent.setClass(getApplicationContext(), DrawerSettingsActivity.class);
            startActivity(intent);
        }else if("settings_advanced_move_home".equals(preference.getKey())) {
            // Starts the move-desktop flow with false as its second argument.
            MoveDeskStarter.startMoveDeskItemPre(this, false);
        }else if("settings_about_version_upgrade".equals(preference.getKey())){
			// manual update check
			new ActionProgressDialog(this, getString(R.string.soft_update_setting_title), getString(R.string.soft_update_checking), new HomeUpdateCheckListener(this), null, true);
			
		}else if ("menu_sec_for_text".equals(preference.getKey())) {
			// Clears all of the app's notifications, then kills the named shop process and finally
			// this process; nothing after the last kill runs.
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			Process.killProcess(PluginLauncher.getProcessPid(context, "com.daldato.dxhome:hilauncherex_shopv2_process"));
			Process.killProcess(Process.myPid());
		} else if ("settings_browser_setting_clean_edit".equals(preference
				.getKey())) {
			showCleanBrowserDialog();
		} else if ("key_hide_app_encrypt_switch".equals(preference.getKey())) {
			startActivity(new Intent(this, AppHideSettingActivity.class));
		}
		return result;
	}

	/**
	 * Shows the dialog for resetting the chosen default apps (HomeCacheClearTask).
	 */
	private void showCleanBrowserDialog() {
		// The confirm listener performs the reset and the dismiss listener closes the dialog; both
		// receive this activity.
		Dialog dialog = DialogViewFactory.createTwoButtonDialog(context,
				getResources().getString(R.string.settings_browser_clean_summary),
				getResources().getString(
						R.string.settings_browser_clean_tip_message),
				new HomeCacheClearConfirmListener(this),
				new HomeDialogDismissListener(HomeSettingsActivity.this));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Only request code 1 with RESULT_OK is handled; any other result is ignored apart from
		// the base call.
		if (resultCode == Activity.RESULT_OK) {
			if (1 == requestCode) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				// on some devices target the system chooser directly
				if (DeviceUtil.isResolverComponentRequired() || DeviceUtil.isAltResolverRequired()) {
					// The explicit component makes the intent open the system's ResolverActivity
					// directly instead of being resolved normally.
					i.setComponent(new ComponentName(
							"android",
							"com.android.internal.app.ResolverActivity"));
				}
				// ACTION_MAIN with the HOME and DEFAULT categories asks the system which home app
				// to open, which lets the user choose a default.
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			}
		}
	}
	
	/**
	 * Registers this activity as the change listener and copies the stored wallpaper-rolling and
	 * edit-lock values into their checkboxes, so they show the real state and not only the XML
	 * default.
	 */
	private void initPreferences() {
		findPreference("settings_screen_rolling_cycle").setOnPreferenceChangeListener(this);
		CheckBoxPreference preference = (CheckBoxPreference) findPreference("settings_screen_rolling_wallpaper");
		preference.setOnPreferenceChangeListener(this);
		
		// The checked state comes from DataChangeNotifier rather than the "settings" file, so the
		// two sources cannot drift apart on screen.
		preference.setChecked(DataChangeNotifier.isWallpaperRolling(context));

		preference = (CheckBoxPreference) findPreference("settings_screen_lock_edit");
		preference.setOnPreferenceChangeListener(this);
		preference.setChecked(LauncherPrefs.getInstance().isEditLock());
		
		defaultLauncherPref = (CheckBoxPreference)findPreference("settings_set_default_launcher");
		defaultLauncherPref.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true stores the new value in the "settings" file; returning false leaves the
		// preference and its checkbox unchanged.
		String key = preference.getKey();

		if ("settings_screen_rolling_cycle".equals(key)) {
			// The value arrives as a Boolean, because only checkbox preferences register this
			// listener.
			LauncherSettings.getInstance2().setDrawerRollingCycle(((Boolean)newValue).booleanValue());
		} else if ("settings_screen_rolling_wallpaper".equals(key)) {
			DataChangeNotifier.setWallpaperRolling(context, ((Boolean)newValue).booleanValue());
			
			// warn that the wallpaper does not scroll on these devices
			if(isSpecialDevice() && (Boolean)newValue == true) {
				Toast.makeText(context, context.getText(R.string.editor_filter_htcone_no_roll), Toast.LENGTH_SHORT).show();
			}
		} else if ("settings_screen_lock_edit".equals(key)) {
			boolean value = ((Boolean)newValue).booleanValue();
			LauncherPrefs.getInstance().setEditLock(value);
			
			// The "is_edit_lock_show" flag in the "config" file is written only while it reads
			// false. For example, enabling the lock once stores true, and later toggles never
			// write it again.
			boolean isShow = context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_edit_lock_show", false);
	        if(!isShow) {
	            SharedPreferences.Editor sharedata = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();  
	            sharedata.putBoolean("is_edit_lock_show", value);  
	            sharedata.commit(); 
	        }
	        
			// A toast confirms that editing is now locked; turning the lock off shows nothing.
			if(value == true) {
				Toast.makeText(context, context.getText(R.string.edit_lock_toast_lock), Toast.LENGTH_SHORT).show();
			}

		} else if ("settings_set_default_launcher".equals(key)) {
			// If this app is already the default home, it only shows a success toast. Returning
			// false keeps the checkbox as it was, and onResume sets it.
			if (DefaultHomeManager.isDefaultHome(context)) {
				ToastNotifications.showShortToast(context, R.string.settings_set_default_pandahome_success);
				return false;
			}
			// Clears the current default first, then tries ResolverHelper. If that call returns
			// false, it falls back to DefaultHomeManager's home chooser.
			AppUtils.resetDefaultLauncher(context);
			if(!ResolverHelper.tryChooseDefaultHome(context)) {
				DefaultHomeManager.showHomeChooser(context);
			}
			return false;
		}
		// Every other registered key accepts the change, so its new value is saved.
		return true;
	}

	/**
	 * An exception while reading the model is swallowed and leaves the model check false, so the
	 * result then depends only on DeviceUtil.isKnownCompatibleDevice.
	 */
	private boolean isSpecialDevice() {
		boolean isHtcone = false;
		try {
			isHtcone = DeviceUtil.getModel().contains("");
		} catch (Exception e) {
		}

		return isHtcone || DeviceUtil.isKnownCompatibleDevice();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including after the home chooser, so the checkbox
		// shows whether this app is the default home.
		if (DefaultHomeManager.isDefaultHome(context)) {
			defaultLauncherPref.setChecked(true);
		} else {
			defaultLauncherPref.setChecked(false);
		}
	}
}
