/*
 * Screen settings page built from preferences_screen and stored in the settings shared preferences
 * file. onCreate sets up the custom title bar and reads the current effect, grid size, dockbar
 * count and dockbar text values into the preferences. It then binds this activity as the click and
 * change listener. Clicking effects, grid size or dockbar count inflates the same list layout into
 * a new dialog held in optionsDialog, whose item and close listeners are separate classes that use
 * the package-visible fields here. The custom grid option goes through showRowsColsDialog, which
 * fills rowsColsDialogBuilder and the seek bar fields that RowsColsOkClickListener later reads.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.effect.TransitionTables;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;
import com.nd.hilauncherdev.settings.choice.ChoiceAdapter;
import com.wallpaper.locker.app.R;

public class ScreenSettingsActivity extends BasePreferenceActivity 
	implements OnPreferenceChangeListener, OnPreferenceClickListener {
	
	/**
	 * Only looks up the navigation preference. Its listeners are attached in
	 * bindPreferenceListeners, so this must run before that.
	 */
	private void initNavigationView () {
		navigationViewPreference = findPreference("settings_screen_navigation_view");
	}
	
	private CheckBoxPreference textShowPreference;
	
	private CheckBoxPreference textShowFollowThemePreference;
	
	/**
	 * Shows the stored dockbar text setting. The follow-theme box only gets a change listener, and
	 * its checked state is not set here.
	 */
	private void initTextShowPreferences(){
		textShowPreference = (CheckBoxPreference)findPreference("settings_dockbar_text_show");
		textShowPreference.setOnPreferenceClickListener(this);
		textShowPreference.setOnPreferenceChangeListener(this);
		boolean textShow = LauncherSettings.getInstance2().isDockbarTextShow();
		textShowPreference.setChecked(textShow);
		
		textShowFollowThemePreference = (CheckBoxPreference)findPreference("settings_dockbar_text_show_follow_theme");
		textShowFollowThemePreference.setOnPreferenceChangeListener(this);
	}
	
	private void initCountXyPreference () {
		countXyPreference = findPreference("settings_screen_countxy");
		
		// The summary depends on the stored option index. See updateCountXySummary for the custom
		// case, index 3.
		updateCountXySummary(LauncherSettings.getInstance2().getScreenCountXY());
	}
	
	/**
	 * 编辑dialog中， 两个进度条对应的值
	 */
	SeekBar rowsSeekBar;
	/**
	 * Set by showRowsColsDialog and read by RowsColsOkClickListener. Progress 0 means 4 columns,
	 * and for rowsSeekBar it means 3 rows.
	 */
	SeekBar colsSeekBar;
	/**
	 * 行数、列数目前的值
	 */
	TextView rowsText;
	/**
	 * rowsText and colsText show the absolute counts, while the seek bars hold offsets from the
	 * minimum.
	 */
	TextView colsText;
	
	/**
	 * 确定和取消按钮
	 */
	private Button rowsColsOkButton;
	private Button rowsColsCancelButton;
	
	private Preference navigationViewPreference;
	
	private Preference countXyPreference;
	
	/**
	 * A single listener instance shared by both seek bars, constructed with this activity.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new ScreenSeekBarListener(ScreenSettingsActivity.this);
	
	protected void onCreate (Bundle savedInstanceState) {
		// The custom title must be requested before any content is added by
		// addPreferencesFromResource, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		// Must come before addPreferencesFromResource so the preferences read and save in the
		// settings file, the same file initDockbarCountPreference opens.
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences_screen);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView titleText = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleText.setText(R.string.settings_screen);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new ScreenFinishListener(ScreenSettingsActivity.this));
		
		// These calls assign every field that bindPreferenceListeners uses, so binding has to come
		// last.
		initNavigationView();
		initEffectsPreference();
		initCountXyPreference();
		initDockbarCountPreference();
		initTextShowPreferences();
		// 绑定控件的监听器
		bindPreferenceListeners();
	}
	
	@Override
	protected void onDestroy () {
		super.onDestroy();
	}
	
	/**
	 * Settings preference file, opened in initDockbarCountPreference and written by
	 * DockbarCountItemClickListener.
	 */
	SharedPreferences settingsPrefs;
	
	/**
	 * Its summary is updated by DockbarCountItemClickListener after a choice.
	 */
	Preference dockbarCountPreference;
	
	/**
	 * 初始化dockbar数量
	 */
	private void initDockbarCountPreference() {
		settingsPrefs = AppContextHolder.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Defaults to 1 when nothing is stored. The stored value is the count itself, not the list
		// index.
		int dockbarCount = settingsPrefs.getInt("settings_dockbar_count", 1);
		dockbarCountPreference = findPreference("settings_dockbar_count");
		dockbarCountPreference.setSummary(String.valueOf(dockbarCount));
	}
	
	/**
	 * 滚动效果
	 */
	Preference effectsPreference;
	
	/**
	 * Display names indexed like TransitionTables.sequenceMap, so an effect's position in
	 * sequenceMap selects its name.
	 */
	String[] effectNames;
	
	private void initEffectsPreference () {
		effectsPreference = findPreference("settings_screen_effects");
		effectNames = getResources().getStringArray(R.array.settings_common_effects_screen_array);
		// The stored effect id is mapped to its position in sequenceMap to choose the summary
		// name. An id that is not found falls back to the first name.
		String effectName = String.valueOf(LauncherSettings.getInstance2().getScreenEffects());
		if (effectName == null) {
			effectsPreference.setSummary(effectNames[0]);
		} else {
			effectsPreference.setSummary(effectNames[findEffectIndex(Integer.parseInt(effectName))]);
		}
	}
	/**
	 * 返回索引
	 */
	private int findEffectIndex(int name){
		// Linear search of sequenceMap for the effect id. It returns the first matching position,
		// for example 2 for an id stored at index 2, or 0 when the id is absent.
		int index;
		for(index = 0; index < TransitionTables.sequenceMap.length; index++){
			if(name == TransitionTables.sequenceMap[index]){
				return index;
			}
		}
		return 0;
	}
	
	/**
	 * Shared by the effects, grid-size and dockbar-count pickers. Each picker click replaces it,
	 * and the close listeners dismiss whichever dialog it currently holds.
	 */
	CommonDialog optionsDialog;
	
	private ChoiceAdapter optionsAdapter;
	
	/**
	 * 设置启动器行列数右侧的设置点击之后显示的dialog
	 */
	CommonDialog rowsColsDialog;
	
	/**
	 * 绑定preference的各种监听器
	 */
	private void bindPreferenceListeners () {
		// Relies on the init methods in onCreate having already assigned these preference fields.
		countXyPreference.setOnPreferenceClickListener(this);
		effectsPreference.setOnPreferenceClickListener(this);
		navigationViewPreference.setOnPreferenceChangeListener(this);
		navigationViewPreference.setOnPreferenceClickListener(this);
		// The icon-and-name entry is looked up directly because no field keeps it.
		findPreference("settings_screen_iconandname").setOnPreferenceClickListener(this);
		dockbarCountPreference.setOnPreferenceClickListener(this);
	}
	
	public boolean onPreferenceClick (Preference preference) {
		String key = preference.getKey();
		if ("settings_screen_navigation_view".equals(key)) {
			// The navigation entry opens a separate settings screen when clicked, in addition to
			// its change listener.
			startActivity(new Intent(this, SettingsActivity.class));
		} else if ("settings_screen_effects".equals(preference.getKey())) {
			LayoutInflater infla = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each picker inflates a new copy of the same list layout with a close button, so no
			// views are shared with an earlier dialog.
			RelativeLayout view = (RelativeLayout) infla.inflate(R.layout.setting_screen_effects_layout, null);
			ListView lisv = (ListView) view.findViewById(R.id.setting_screen_effects_layout_listview);
			Button button = (Button)view.findViewById(R.id.setting_screen_effects_layout_button);
			button.setOnClickListener(new ScreenDialogDismissListener(this));
			String[] effictNamesScreen = getResources().getStringArray(R.array.settings_common_effects_screen_array);
			final int[] sequenceList = TransitionTables.sequenceMap;
			// No value array is passed. The item listener receives sequenceMap together with the
			// row position.
			optionsAdapter = new ChoiceAdapter(this, effictNamesScreen, null, R.layout.setting_screen_effects_item, "settings_screen_effects");
			lisv.setAdapter(optionsAdapter);
			
			CommonDialogBuilder builder = new CommonDialogBuilder(this);
			builder.setTitle(R.string.settings_screen_effects);
			builder.setCustomView(view);
			optionsDialog = builder.createDialog();
			
			// Unlike the other two pickers, this one passes a Double and no Integer to showDialog.
			this.optionsAdapter.showDialog(optionsDialog, this, Double.valueOf(0.8), null);
			lisv.setOnItemClickListener(new ScreenItemClickListener(this, sequenceList));
		}
		else if ("settings_screen_countxy".equals(key)) {
			LayoutInflater infla = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout view = (RelativeLayout) infla.inflate(R.layout.setting_screen_effects_layout, null);
			ListView lisv = (ListView) view.findViewById(R.id.setting_screen_effects_layout_listview);
			Button button = (Button)view.findViewById(R.id.setting_screen_effects_layout_button);
			button.setOnClickListener(new EffectsDialogCloseListener(ScreenSettingsActivity.this));
			// Labels and values come from parallel arrays. Item position 3 is the custom grid
			// entry handled by CountXyItemClickListener.
			String[] countXyOptions = getResources().getStringArray(R.array.settings_launcher_screen_countxy_array);
			String[] countXyValues = getResources().getStringArray(R.array.settings_launcher_screen_countxy_value);
			optionsAdapter = new ChoiceAdapter(this, countXyOptions, countXyValues, R.layout.setting_screen_effects_item, "settings_screen_countxy");
			lisv.setAdapter(optionsAdapter);
			
			CommonDialogBuilder builder = new CommonDialogBuilder(this);
			builder.setTitle(R.string.settings_screen_countxy);
			builder.setCustomView(view);
			optionsDialog = builder.createDialog();
			
			this.optionsAdapter.showDialog(optionsDialog, this, null, Integer.valueOf(245));
			// CountXyItemClickListener dismisses optionsDialog, so optionsDialog must already hold
			// this dialog, as assigned above.
			lisv.setOnItemClickListener(new CountXyItemClickListener(this));
		}else if ("settings_dockbar_count".equals(key)) {
			LayoutInflater infla = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout view = (RelativeLayout) infla.inflate(R.layout.setting_screen_effects_layout, null);
			ListView lisv = (ListView) view.findViewById(R.id.setting_screen_effects_layout_listview);
			Button button = (Button)view.findViewById(R.id.setting_screen_effects_layout_button);
			button.setOnClickListener(new DockbarCountDialogCloseListener(ScreenSettingsActivity.this));
			// Labels are the counts 1 to 3 and values are their zero-based positions, so the saved
			// count is position + 1.
			String[] countXyOptions = {"1", "2", "3"};
			String[] countXyValues = {"0", "1", "2"};
			optionsAdapter = new ChoiceAdapter(this, countXyOptions, countXyValues, R.layout.setting_screen_effects_item, "settings_dockbar_count");
			lisv.setAdapter(optionsAdapter);
			
			CommonDialogBuilder builder = new CommonDialogBuilder(this);
			builder.setTitle(R.string.settings_dockbar_count);
			builder.setCustomView(view);
			optionsDialog = builder.createDialog();
			
			this.optionsAdapter.showDialog(optionsDialog, this, null, Integer.valueOf(205));
			lisv.setOnItemClickListener(new DockbarCountItemClickListener(this));
		}
		else if("settings_screen_iconandname".equals(key)){
			Intent intent = new Intent(this, IconAndFontSettingActivity.class);
			startActivity(intent);
		}
		// Always returns true, so every click counts as handled, including keys with no branch.
		return true;
	}
	
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		String key = preference.getKey();
		
		if ("settings_screen_rolling_cycle".equals(key)) {
			LauncherSettings.getInstance2().setRollingCycle((Boolean) newValue);
		} else if ("settings_screen_navigation_view".equals(key)) {
			LauncherSettings.getInstance2().setNavigationView((Boolean) newValue);
		} else if("settings_screen_wallpaper_rolling".equals(key)) {
			// Wallpaper rolling is not stored here. CropImageActivity is started with request code
			// 20 and the current rolling state, and returning false stops the preference from
			// saving the new value.
			Intent intent = new Intent();
			intent.setClass(this, CropImageActivity.class);
			intent.putExtra("set_result", true);
			intent.putExtra("image_path", "current_wallpaper_path");
			intent.putExtra("isWallpaperRolling", DataChangeNotifier.isWallpaperRolling(this));
			//待其返回后再做其他事情
			startActivityForResult(intent, 20);
			return false;
	    }
		
	    // Not chained with else because wallpaper rolling has already returned and the other keys
	    // never match these two, so at most one setter runs.
	    if ("settings_dockbar_text_show".equals(key)) {
	    	LauncherSettings.getInstance2().setDockbarTextShow((Boolean) newValue);
	    }
	    if("settings_dockbar_text_show_follow_theme".equals(key)){
	    	LauncherSettings.getInstance2().setDockbarTextFollowTheme((Boolean) newValue);
		}
		// Returning true lets the preference save the new value in the settings file.
		return true;
	}

	/**
	 * newValue is an option index whose string form is a number. Indexes 0 to 2 select a preset
	 * label. Index 3 appends the stored custom size as rows x columns, so a stored {6, 5} shows
	 * the custom label followed by (5x6).
	 */
	void updateCountXySummary (Object newValue) {
		String[] sss = getResources().getStringArray(R.array.settings_launcher_screen_countxy_array);
		if (Integer.parseInt(String.valueOf(newValue)) != 3) {
			countXyPreference.setSummary(sss[Integer.parseInt(newValue.toString())]);
		} else {
			int[] ss = LauncherSettings.getInstance2().getScreenCount();
			countXyPreference.setSummary(sss[3] + "(" + ss[1] + "x" + ss[0] + ")");
		}
	}
	
	CommonDialogBuilder rowsColsDialogBuilder;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * 设置启动器的行数和列数
	 * 构建dialog的内容
	 */
	final void showRowsColsDialog () {
		// The builder is created once and reused, and only its custom view is replaced on each
		// call.
		if (rowsColsDialogBuilder == null) {
			rowsColsDialogBuilder = new CommonDialogBuilder(this);
			rowsColsDialogBuilder.setTitle(R.string.custom_rows_cols);
		}
		
		// A new set_rows_cols view is inflated on each call, so the seek bar and text fields
		// always point at the latest dialog's controls.
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.set_rows_cols, null);
		
		rowsSeekBar = (SeekBar) view.findViewById(R.id.seekBar_rows);
		colsSeekBar = (SeekBar) view.findViewById(R.id.seekBar_cols);
		rowsText = (TextView) view.findViewById(R.id.show_rows);
		colsText = (TextView) view.findViewById(R.id.show_cols);
		
		rowsColsOkButton = (Button) view.findViewById(R.id.setting_row_cols_ok);
		rowsColsCancelButton = (Button) view.findViewById(R.id.setting_row_cols_cancel);
		
		rowsSeekBar.setOnSeekBarChangeListener(seekBarListener);
		colsSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		// 同步各个控件的值
		syncRowsColsViews();
		
		// The OK and cancel listeners use rowsColsDialog, which CountXyItemClickListener assigns
		// after this method returns.
		rowsColsOkButton.setOnClickListener(new RowsColsOkClickListener(ScreenSettingsActivity.this));
		rowsColsCancelButton.setOnClickListener(new RowsColsCancelClickListener(ScreenSettingsActivity.this));
		// The dialog is not created here. The caller builds and shows it from this builder.
		rowsColsDialogBuilder.setCustomView(view);
	}
	
	/**
	 * 同步各个控件的值
	 */
	private void syncRowsColsViews () {
		int[] value = LauncherSettings.getInstance2().getScreenCount();
		// The stored value is {columns, rows}, and progress is the offset from the minimum. For
		// example, 5 columns gives progress 1 and 4 rows gives progress 1.
		colsSeekBar.setProgress(value[0] - 4);
		colsText.setText(String.valueOf(value[0]));
		
		rowsSeekBar.setProgress(value[1] - 3);
		rowsText.setText(String.valueOf(value[1]));
	}
}
