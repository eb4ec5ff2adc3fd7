/*
 * Theme settings screen: a preference list inflated from an XML resource and stored in the shared
 * preferences file named settings, shown under a custom title bar whose image closes the activity.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.os.Bundle;
import android.preference.Preference;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.settings.BasePreferenceActivity;
import com.wallpaper.locker.app.R;

public class ThemeSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before super.onCreate and any content is
		// set, or the window rejects it; setFeatureInt below then fills it with the title layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		// Set before addPreferencesFromResource so that the inflated preferences read and write
		// the settings file.
		this.getPreferenceManager().setSharedPreferencesName("settings");//sharedPreferenceName
		
		addPreferencesFromResource(R.xml.preferences_theme);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		((TextView)this.findViewById(R.id.preference_activity_title_text)).setText(R.string.theme_settings);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Returning false rejects the new value for any preference this listener is attached to.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
