package com.nd.weather.widget.UI.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.weather.widget.PreferenceHelper;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetUpdater;
import com.nd.weather.widget.UI.UIBaseAty;
import com.nd.weather.widget.UI.weather.UIWeatherFragmentAty;
import com.nd.weather.widget.UI.weather.UIWeatherSetAty;

/**
 * The weather settings: fetch the weather automatically, fetch it for every city or only the first,
 * which air source to show (the US embassy's or the government's), and the city list.
 */
public class UISettingActivity extends UIBaseAty implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private SharedPreferences settings;
	private CheckBox autoUpdate;
	private CheckBox updateAll;
	private TextView pmSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_setting_weather);
		// The same preference file the city screen and the answer fetcher write to.
		settings = PreferenceHelper.getPreferences(this, "calendarWidgetSet");
		autoUpdate = (CheckBox) findViewById(R.id.setting_weather_update_check);
		updateAll = (CheckBox) findViewById(R.id.setting_weather_refresh_state);
		pmSource = (TextView) findViewById(R.id.setting_pm_source);
		// Both options count as on until the user first changes them.
		autoUpdate.setChecked(settings.getBoolean("weatherAutoUpdate", true));
		updateAll.setChecked(settings.getBoolean("weatherUpdateAll", true));
		// Listeners are set after the stored values are shown, so showing them writes nothing
		// back.
		autoUpdate.setOnCheckedChangeListener(this);
		updateAll.setOnCheckedChangeListener(this);
		showPmSource();
		findViewById(R.id.setting_weather_btn_back).setOnClickListener(this);
		findViewById(R.id.setting_pm_mgr_ll).setOnClickListener(this);
		findViewById(R.id.setting_weather_citys_ll).setOnClickListener(this);
	}

	/** "us" (the default) or "gov". */
	private String getPmSource() {
		String source = settings.getString("weatherPMSource", "");
		// Anything but "gov", an unset value included, counts as "us".
		return "gov".equals(source) ? "gov" : "us";
	}

	private void showPmSource() {
		pmSource.setText("gov".equals(getPmSource()) ? "环保部" : "美使馆");
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button == autoUpdate) {
			// commit writes before returning, so readers started later see the new value.
			settings.edit().putBoolean("weatherAutoUpdate", checked).commit();
		} else if (button == updateAll) {
			settings.edit().putBoolean("weatherUpdateAll", checked).commit();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_weather_btn_back) {
			finish();
		} else if (id == R.id.setting_pm_mgr_ll) {
			// switches the air source; the widgets and the weather screen show the other one
			settings.edit().putString("weatherPMSource", "gov".equals(getPmSource()) ? "us" : "gov").commit();
			showPmSource();
			// Both run after the commit, so the weather screen and the widgets read the new
			// source.
			UIWeatherFragmentAty.requestReload();
			WidgetUpdater.refresh(getApplicationContext());
		} else if (id == R.id.setting_weather_citys_ll) {
			startActivity(new Intent(this, UIWeatherSetAty.class));
		}
	}
}
