package com.nd.hilauncherdev.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.settings.assit.MoveDeskStarter;
import com.wallpaper.locker.app.R;

/**
 * 高级设置：导入其它桌面、通讯提醒
 */
public class AdvancedSettingsActivity extends BasePreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences_advanced);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView titleName = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleName.setText(R.string.settings_advanced_assist);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new AdvancedSettingsFinishListener(this));
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if ("settings_advanced_move_home".equals(preference.getKey())) {
			MoveDeskStarter.startMoveDeskItemPre(this, false);
			return true;
		} else if ("settings_communicate".equals(preference.getKey())) {
			startActivity(new android.content.Intent(this, CommunicatePreferenceActivity.class));
			return true;
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
