package com.nd.hilauncherdev.settings;

import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * 设置界面的基类
 */
public class BasePreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
