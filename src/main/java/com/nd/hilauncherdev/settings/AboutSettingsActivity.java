package com.nd.hilauncherdev.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.wallpaper.locker.app.R;

/**
 * 关于：版本号、新版特性、意见反馈
 */
public class AboutSettingsActivity extends BasePreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences_about);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView titleName = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleName.setText(R.string.settings_about);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new AboutFinishClickListener(this));

		findPreference("settings_about_version").setSummary(getString(R.string.settings_now_version) + DeviceUtil.getVersionName(this));
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if ("settings_about_readme".equals(preference.getKey())) {
			AppUtils.openReadMe(this);
			return true;
		} else if ("settings_about_feedback".equals(preference.getKey())) {
			AppUtils.sendFeedback(this);
			return true;
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
