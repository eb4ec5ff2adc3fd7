package com.nd.hilauncherdev.settings;

import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.view.Window;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

/**
 * 通讯提醒设置：电话、短信未读提示
 */
public class CommunicatePreferenceActivity extends BasePreferenceActivity
		implements Preference.OnPreferenceChangeListener {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences_communicate);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView titleName = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleName.setText(R.string.settings_communicate);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new CommunicateFinishListener(this));

		findPreference("settings_communicate_phone").setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if ("settings_communicate_phone".equals(preference.getKey()) && ((Boolean) newValue).booleanValue()) {
			// 重新打开电话提醒时，把当前未接来电数通知给桌面
			handler.post(new CommunicateHintBroadcastTask(this));
		}
		return true;
	}
}
