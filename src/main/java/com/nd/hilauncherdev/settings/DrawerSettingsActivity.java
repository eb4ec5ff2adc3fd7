package com.nd.hilauncherdev.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropDrawerBackgroundActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ImagePicker;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.PickedImage;
import com.nd.hilauncherdev.framework.effect.TransitionTables;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastRegistry;
import com.nd.hilauncherdev.settings.choice.ChoiceAdapter;
import com.wallpaper.locker.app.R;

/**
 * 抽屉设置：滑动特效、行列数、隐藏方式、背景
 */
public class DrawerSettingsActivity extends BasePreferenceActivity
		implements Preference.OnPreferenceChangeListener {

	/** 裁剪好自定义背景后裁剪界面发出的广播 */
	static final String ACTION_DRAWER_BG_PICKED = "com.nd.android.pandahome.drawerbackground_edit";

	Context context;
	Dialog dialog;
	/** 正在等待的背景选择，2 为自定义图片，-1 为无 */
	int pendingWallpaperRequest = -1;

	Preference slideEffectPreference;
	String[] slideEffectNames;
	Preference filterEffectPreference;
	String[] filterEffectNames;
	Preference showHidePreference;
	String[] showHideNames;
	Preference backgroundPreference;
	String[] backgroundValues;

	private DrawerWallpaperResultReceiver wallpaperReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		context = this;

		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences_drawer);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView titleName = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleName.setText(R.string.settings_drawer);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new DrawerFinishListener(this));

		slideEffectNames = getResources().getStringArray(R.array.settings_common_effects_drawer_array);
		filterEffectNames = getResources().getStringArray(R.array.settings_launcher_countxy_array);
		showHideNames = getResources().getStringArray(R.array.settings_drawer_showhide_array);
		backgroundValues = getResources().getStringArray(R.array.settings_drawer_bg_array);

		LauncherSettings settings = LauncherSettings.getInstance2();
		slideEffectPreference = findPreference("settings_drawer_slide_effect");
		slideEffectPreference.setOnPreferenceClickListener(this);
		int slideIndex = indexOf(TransitionTables.sequenceMap, settings.getDrawerSlideEffect());
		if (slideIndex >= 0 && slideIndex < slideEffectNames.length)
			slideEffectPreference.setSummary(slideEffectNames[slideIndex]);

		filterEffectPreference = findPreference("settings_drawer_countxy");
		filterEffectPreference.setOnPreferenceClickListener(this);
		if (settings.getDrawerCountXY() < filterEffectNames.length)
			filterEffectPreference.setSummary(filterEffectNames[settings.getDrawerCountXY()]);

		showHidePreference = findPreference("settings_drawer_showhide");
		showHidePreference.setOnPreferenceClickListener(this);
		if (settings.getDrawerShowHide() < showHideNames.length)
			showHidePreference.setSummary(showHideNames[settings.getDrawerShowHide()]);

		backgroundPreference = findPreference("settings_drawer_bg");
		backgroundPreference.setOnPreferenceClickListener(this);
		if (settings.getDrawerBg() < backgroundValues.length)
			backgroundPreference.setSummary(backgroundValues[settings.getDrawerBg()]);

		findPreference("settings_drawer_rolling_cycle").setOnPreferenceChangeListener(this);

		wallpaperReceiver = new DrawerWallpaperResultReceiver(this);
		BroadcastRegistry.getInstance().registerReceiver(wallpaperReceiver, new IntentFilter(ACTION_DRAWER_BG_PICKED));
	}

	@Override
	protected void onDestroy() {
		BroadcastRegistry.getInstance().unregisterReceiver(wallpaperReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if ("settings_drawer_rolling_cycle".equals(preference.getKey())) {
			LauncherSettings.getInstance2().setDrawerRollingCycle(((Boolean) newValue).booleanValue());
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if ("settings_drawer_slide_effect".equals(key)) {
			showChoiceDialog(R.string.settings_drawer_slide_effect, slideEffectNames, key,
					new DrawerSlideEffectItemListener(this, TransitionTables.sequenceMap),
					new DrawerDialogCloseListener(this));
		} else if ("settings_drawer_countxy".equals(key)) {
			showChoiceDialog(R.string.settings_drawer_countxy, filterEffectNames, key,
					new DrawerFilterEffectItemListener(this), new DrawerDialogDismissListener(this));
		} else if ("settings_drawer_showhide".equals(key)) {
			showChoiceDialog(R.string.settings_drawer_showhide, showHideNames, key,
					new DrawerHideModeItemListener(this), new DrawerDialogCancelListener(this));
		} else if ("settings_drawer_bg".equals(key)) {
			showChoiceDialog(R.string.settings_drawer_bg, backgroundValues, key,
					new DrawerBackgroundItemListener(this), new DrawerCancelListener(this));
		} else {
			return false;
		}
		return true;
	}

	private void showChoiceDialog(int title, String[] names, String key,
			AdapterView.OnItemClickListener itemListener, View.OnClickListener closeListener) {
		LayoutInflater infla = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout view = (RelativeLayout) infla.inflate(R.layout.setting_screen_effects_layout, null);
		ListView lisv = (ListView) view.findViewById(R.id.setting_screen_effects_layout_listview);
		Button button = (Button) view.findViewById(R.id.setting_screen_effects_layout_button);
		button.setOnClickListener(closeListener);
		ChoiceAdapter adapter = new ChoiceAdapter(this, names, null, R.layout.setting_screen_effects_item, key);
		lisv.setAdapter(adapter);

		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setTitle(title);
		builder.setCustomView(view);
		CommonDialog commonDialog = builder.createDialog();
		dialog = commonDialog;
		adapter.showDialog(commonDialog, this, Double.valueOf(0.8), null);
		lisv.setOnItemClickListener(itemListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 99)
			return;
		PickedImage picked = ImagePicker.handlePickResult(this, requestCode, resultCode, data, false);
		if (picked == null || picked.path == null) {
			pendingWallpaperRequest = -1;
			return;
		}
		// 裁剪界面把裁好的背景广播出去(current_drawerBg_path)，桌面保存它，本界面更新摘要
		startActivity(new Intent(this, CropDrawerBackgroundActivity.class).putExtra("image_path", picked.path));
	}

	private static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value)
				return i;
		}
		return -1;
	}
}
