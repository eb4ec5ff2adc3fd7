/*
 * Settings screen for automatic wallpaper changing, backed by the "swapWallpaper" preference file
 * and by AutoChangeData. A checkbox turns the feature on or off. While it is off, the interval and
 * range entries are removed from their category; turning it on adds them back and starts
 * ToggleServiceRunnable. On the first enable, or when too few wallpapers exist, it also sends the
 * user to SelectWallpaperActivity. The interval entry opens a single-choice dialog whose clicks go
 * to SelectItemClickListener, and SettingInitTask runs on each resume.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.settings.BasePreferenceActivity;
import com.nd.hilauncherdev.settings.choice.ChoiceAdapter;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;
import com.wallpaper.locker.app.R;

/**
 * 自动切换壁纸
 * 
 *
 */
public class WallpaperSettingActivity extends BasePreferenceActivity implements OnPreferenceChangeListener,
	OnPreferenceClickListener {
	
	Context context;

	private PreferenceCategory categoryPref;
	private CheckBoxPreference autoChangePref;
	Preference alarmTimePref;
	private Preference selectPref;
	
	boolean needSelectRange = true;
	private String[] timeTexts = null;

	Handler handler = new Handler();;

	private ChoiceAdapter settingsAdapter;
	CommonDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A custom title feature has to be requested before content is set, so this call precedes
		// super.onCreate and addPreferencesFromResource. The later setFeatureInt then installs the
		// title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        // The preference file name is set before the XML is inflated, so the preferences read and
        // write the "swapWallpaper" file.
        getPreferenceManager().setSharedPreferencesName("swapWallpaper");
        addPreferencesFromResource(R.xml.preferences_wallpaper_auto_change);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView title = (TextView) findViewById(R.id.preference_activity_title_text);
		title.setText(R.string.settings_wallpaper_activity_title);
        title.setTextColor(Color.WHITE);
        findViewById(R.id.preference_activity_title_image).setOnClickListener(new FinishClickListener(this));

        loadNeedSelectRange();
        
        initPreferences();
        
		// The changer is initialized and scheduled only when its static started flag is false, so
		// re-entering this screen does not schedule it again.
		if(!WallpaperAutoChanger.started) {
			WallpaperAutoChanger autoChanger = WallpaperAutoChanger.getInstance();
			autoChanger.initAndSchedule();
		}

	}

	private void loadNeedSelectRange() {
		// True until the feature has been enabled once; onPreferenceChange clears it after
		// redirecting to the selection screen.
		needSelectRange = AutoChangeData.getInstance().isFirstOpenAutoChange();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// SettingInitTask receives this activity and runs through ExecutorUtils on every resume,
		// including the return from SelectWallpaperActivity.
		ExecutorUtils.executeSingle(new SettingInitTask(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initPreferences() {
		categoryPref = (PreferenceCategory) findPreference("settings_wallpaper_auto_change_category");
		autoChangePref = (CheckBoxPreference)findPreference("settings_wallpaper_auto_change");
		alarmTimePref = findPreference("settings_wallpaper_alarm_time");
		selectPref = findPreference("settings_wallpaper_select");
		
		autoChangePref.setOnPreferenceChangeListener(this);
		alarmTimePref.setOnPreferenceClickListener(this);
		selectPref.setOnPreferenceClickListener(this);
		
		timeTexts = getResources().getStringArray(R.array.pref_change_wallpaper_time_text_array);
		
		updateAutoChangeState();
		updateAlarmSummary();
	}
	
	final void updateAlarmSummary() {
		// The stored value is an index into timeTexts, so this method must run after
		// initPreferences loads that array and the index must lie within its bounds; for example,
		// 0 picks the first text.
		int timeIndex = AutoChangeData.getInstance().getAlarmTime();
		alarmTimePref.setSummary(timeTexts[timeIndex]);
	}

	final void updateAutoChangeState() {

		boolean b = AutoChangeData.getInstance().isAutoChangeEnabled();
		autoChangePref.setChecked(b);
		alarmTimePref.setEnabled(b);
		selectPref.setEnabled(b);

		// Removal hides the two entries from the screen. They stay referenced in fields, so
		// onPreferenceChange can add them back.
		if (!b) {
			categoryPref.removePreference(alarmTimePref);
			categoryPref.removePreference(selectPref);
		}
	}
	
	final void updateRangeSummary() {
		String txt;
		
		// When hasSelectedWallpaper is true, the summary uses the all-items text with the total
		// count; otherwise it uses the selected count.
		if(AutoChangeData.getInstance().hasSelectedWallpaper()) {
			txt = getResources().getString(R.string.auto_change_wallpapaer_range_unit_all, 
					WallpaperAutoChanger.getInstance().countItems());
		}
		else {
			int num = WallpaperAutoChanger.getInstance().getSelectedCount();
			txt = getResources().getString(R.string.auto_change_wallpapaer_range_unit, num);
		}
		
		selectPref.setSummary(txt);
	}
	
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        
        if("settings_wallpaper_auto_change".equals(key)) {
        }
        else if("settings_wallpaper_alarm_time".equals(key)) {
    		// Builds the interval dialog: a list of the interval texts with the stored index
    		// preselected, a cancel button and a title.
    		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		@SuppressLint("InflateParams") RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.setting_screen_effects_layout, null); 
    		ListView listView = (ListView) layout.findViewById(R.id.setting_screen_effects_layout_listview);

    		Button cancleBtn = (Button) layout.findViewById(R.id.setting_screen_effects_layout_button);  
    	    cancleBtn.setOnClickListener(new DismissClickListener(this));
    		
    		// Values and texts are read as parallel arrays, so one position gives
    		// SelectItemClickListener both an interval value and its label.
    		int[]  timeValue = this.getResources().getIntArray(R.array.pref_change_wallpaper_time_array);
    		String[] timeText = this.getResources().getStringArray(R.array.pref_change_wallpaper_time_text_array);

    		int timeIndex = AutoChangeData.getInstance().getAlarmTime();
    		settingsAdapter = new ChoiceAdapter(this, timeText, null, R.layout.setting_screen_effects_item, "", timeIndex);
    		listView.setAdapter(settingsAdapter);
    		CommonDialogBuilder builder = new CommonDialogBuilder(this);
    		builder.setTitle(R.string.settings_wallpaper_alarm_time_title);
    		builder.setCustomView(layout);
    		dialog = builder.createDialog();
    		settingsAdapter.showDialog(dialog, this, null, 340);
    		
    		// The item listener is attached after showDialog; it receives this activity and both
    		// arrays.
    		listView.setOnItemClickListener(new SelectItemClickListener(this, timeValue, timeText));
        }
        else if("settings_wallpaper_select".equals(key)) {
        	Intent toSelectWallpaper = new Intent(this, SelectWallpaperActivity.class);
	        SystemUtil.startActivitySafely(this, toSelectWallpaper);
        }
    	
    	// Returning true marks the click as handled for every key, including keys that match no
    	// branch.
    	return true;
    }

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        
        if("settings_wallpaper_auto_change".equals(key)) {
        	
        	boolean checked = (Boolean)newValue;
        	
    		// The new state is stored in AutoChangeData and applied at once to the two dependent
    		// entries.
    		AutoChangeData.getInstance().setAutoChangeEnabled(checked);
    		alarmTimePref.setEnabled(checked);
    		selectPref.setEnabled(checked);

    		if (checked) {
    			categoryPref.addPreference(alarmTimePref);
    			categoryPref.addPreference(selectPref);
    		} else {
    			categoryPref.removePreference(alarmTimePref);
    			categoryPref.removePreference(selectPref);
    		}
    		
    		// ToggleServiceRunnable receives the new state and runs through ExecutorUtils.
    		ExecutorUtils.executeSingle(new ToggleServiceRunnable(this, checked));
    		
	        if(checked) {
	        	// Redirects to the selection screen on the first enable, or whenever the changer
	        	// has too few items, after re-initializing the changer. The first-open flag is
	        	// cleared in memory and in AutoChangeData only once.
	        	if(needSelectRange || !WallpaperAutoChanger.getInstance().hasMinimumItems()) {
	    			WallpaperAutoChanger.getInstance().init();
	    	        
	    	        Intent toSelectWallpaper = new Intent(this, SelectWallpaperActivity.class);
					SystemUtil.startActivitySafely(context, toSelectWallpaper);
	                ToastUtils.showToast(this, R.string.toast_select_auto_change_wallpaper_range, Toast.LENGTH_LONG);
	                
	    			if (needSelectRange) {
	    				needSelectRange = false;
	    				AutoChangeData.getInstance().setFirstOpenAutoChange(false);
	    			}
	    		}
	        }
	        
	        if(checked) {
	        	StatisticsAgent.recordEvent(context, 14080001, "");
	        }
	        else {
	        	StatisticsAgent.recordEvent(context, 14080001, "");
	        }
        }
        
		// Returning true accepts the change, so the checkbox keeps the new value.
		return true;
	}
}
