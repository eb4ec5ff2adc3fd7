/*
 * Shows the notification settings screen and saves its switches through LauncherSettings when they
 * change. The quick notification bar switch is removed from its category below Ice Cream Sandwich,
 * so it is only wired up on API 14 and later. Every change is accepted, so the framework also
 * stores each new value in the "settings" file.
 */
package com.nd.hilauncherdev.settings;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Window;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

/**
 * 消息提醒类
 */
public class NotificationSettingActivity extends BasePreferenceActivity
					implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		// Set before addPreferencesFromResource so these preferences read and write the "settings"
		// file.
		getPreferenceManager().setSharedPreferencesName("settings");
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView titleName = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleName.setText(R.string.settings_notification);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new NotificationFinishListener(this));
		
		addPreferencesFromResource(R.xml.preferences_notification);
		Preference preference = findPreference("settings_personal_status_bar_switch");
		preference.setOnPreferenceChangeListener(this);
		
		setupQuickNotificationBar();
	}
	
	private void setupQuickNotificationBar(){
		Preference preference = findPreference("settings_quick_ntf_bar_switch");
		int sdkVersion = Build.VERSION.SDK_INT;
		// On API levels below 14 the switch is taken out of its category, so no listener is ever
		// attached to it.
		if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			PreferenceCategory cateGory = (PreferenceCategory) findPreference("settings_notification_category");
			cateGory.removePreference(preference);
		} else {
			preference.setOnPreferenceChangeListener(this);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference,Object newValue){
		String key = preference.getKey();
		// The calendar switch is accepted without any side effect; only its stored value changes.
		if("settings_personal_status_bar_calendar_switch".equals(key)){
			// no action
		}else if("settings_personal_status_bar_switch".equals(key)){
            LauncherSettings.getInstance2().setStatusBarSwitch(((Boolean)newValue).booleanValue());
		} else if ("settings_quick_ntf_bar_switch".equals(key)) {
			LauncherSettings.getInstance2().setQuickNtfBarControl(
					((Boolean) newValue).booleanValue());
		}
        // Accepting every change lets the checkbox state and the stored value follow the user's
        // toggle.
        return true;
	}
	
}
