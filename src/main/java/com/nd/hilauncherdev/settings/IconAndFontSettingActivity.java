/*
 * Shows the icon and font settings screen and opens a size or color dialog for each of its three
 * click-driven entries. The font-size and icon-size dialogs receive their preference so they can
 * update its summary. onPreferenceChange always returns false, so the framework never stores these
 * values itself. Each branch instead writes through LauncherSettings, and the mask branch also
 * updates its checkbox by hand. Some branches broadcast
 * "nd.panda.action.internal.refresh.app.name" so that app names are redrawn elsewhere.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.settings.custom.ColorPickerDialog;
import com.nd.hilauncherdev.settings.custom.IconSizeDialog;
import com.nd.hilauncherdev.settings.custom.TextSizeDialog;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

/**
 * 图标、字体界面的设置管理类
 */
public class IconAndFontSettingActivity extends BasePreferenceActivity
					implements Preference.OnPreferenceChangeListener{
	private Preference fontColorPref;
	private Preference fontSizePref;
	private Preference iconSizePref;
	private CheckBoxPreference iconMaskPref;
	private Context context;
	/**
	 * Holds whichever dialog was opened last; each click replaces it.
	 */
	private CommonDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences_icon_font);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
		TextView titleName = (TextView) this.findViewById(R.id.preference_activity_title_text);
		titleName.setText(R.string.settings_icon_font);
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new IconFontFinishListener(this));
		
		// The field is kept so onPreferenceChange can set the checkbox itself, which is needed
		// because the listener rejects the framework update.
		iconMaskPref = (CheckBoxPreference)findPreference("settings_personal_icon_mask_switch");
		findPreference("settings_personal_icon_mask_switch").setOnPreferenceChangeListener(this);
		
        context = this;
		
		fontColorPref = findPreference("settings_font_app_color");
		fontColorPref.setOnPreferenceChangeListener(this);
		// The click listener is this activity; its onPreferenceClick overrides the base class
		// handler and passes on to it.
		fontColorPref.setOnPreferenceClickListener(this);
		fontSizePref = findPreference("settings_font_app_name_size_key");
		// The stored int is widened to float and compared with the default text-size dimension.
		// For example, if the two are equal at 14, the summary reads "14(<default label>)";
		// otherwise it is just the number.
		int appNameSize = LauncherSettings.getInstance2().getAppNameSize();
		if(appNameSize == context.getResources().getDimension(R.dimen.text_size)){
			fontSizePref.setSummary(new StringBuilder().append(appNameSize).append("(").append(context.getResources().getString(R.string.common_button_default)).append(")").toString());
		}else{
			fontSizePref.setSummary(appNameSize+"");
		}
		fontSizePref.setOnPreferenceClickListener(this);
		iconSizePref = findPreference("settings_app_icon_size_key");
		iconSizePref.setSummary(getIconSizeSummary(context));
		iconSizePref.setOnPreferenceClickListener(this);
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference){
		String key = preference.getKey();
		// Each dialog is shown before its window attributes change, then gets a fixed height in dp
		// and zero padding on its custom view layout. The attributes are set again on the window
		// so the new height takes effect.
		if(preference.getKey().equals("settings_font_app_color")){
			ColorPickerDialog dialog = new ColorPickerDialog(context);
			dialog.setInitialColor(LauncherSettings.getInstance2().getAppColor());
			this.dialog = dialog.createDialog();
			this.dialog.show();
			WindowManager.LayoutParams windowManager = this.dialog.getWindow().getAttributes();
			windowManager.height = ScreenUtil.dipToPx(context, 350.0F);
			LinearLayout linearLayout = (LinearLayout)this.dialog.findViewById(R.id.common_dialog_custom_view_layout);
			linearLayout.setPadding(0, 0, 0, 0);
			this.dialog.getWindow().setAttributes(windowManager);
		}else if(preference.getKey().equals("settings_font_app_name_size_key")){
			TextSizeDialog dialog = new TextSizeDialog(context);
			dialog.setCurrentSize(LauncherSettings.getInstance2().getAppNameSize());
			this.dialog = dialog.buildDialog(fontSizePref);
			this.dialog.show();
			
			WindowManager.LayoutParams windowManager = this.dialog.getWindow().getAttributes();
			windowManager.height = ScreenUtil.dipToPx(context, 170.0F);
			LinearLayout linearLayout = (LinearLayout)this.dialog.findViewById(R.id.common_dialog_custom_view_layout);
			linearLayout.setPadding(0, 0, 0, 0);
			this.dialog.getWindow().setAttributes(windowManager);
		}else if(preference.getKey().equals("settings_app_icon_size_key")){
			// The icon-size dialog starts from the stored icon size and size type, so it opens on
			// the current choice.
			IconSizeDialog dialog = new IconSizeDialog(context, iconSizePref);
			dialog.setIconSize(LauncherSettings.getInstance2().getAppIconSize());
			dialog.setSizeType(SettingsPreference.getInstance().getIconSizeType());
			this.dialog = dialog.createDialog(iconSizePref);
			this.dialog.show();
			
			WindowManager.LayoutParams windowManager = this.dialog.getWindow().getAttributes();
			windowManager.height = ScreenUtil.dipToPx(context, 200.0F);
			LinearLayout linearLayout = (LinearLayout)this.dialog.findViewById(R.id.common_dialog_custom_view_layout);
			linearLayout.setPadding(0, 0, 0, 0);
			this.dialog.getWindow().setAttributes(windowManager);
		}
		// After any dialog is shown, the click is passed to the base class, whose result is
		// returned.
		return super.onPreferenceClick(preference);
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference,Object newValue){
		if("settings_personal_large_icon_switch".equals(preference.getKey())){
			boolean enable = ((Boolean)newValue).booleanValue();
			// Only the LauncherSettings store is written; the false return below keeps the
			// framework from saving this value as well.
			LauncherSettings.getInstance2().setLargeIcon(this,enable);
		}else if(preference.getKey().equals("settings_system_font_style")){
			LauncherSettings.getInstance2().setSystemFontStyle(String.valueOf(newValue));
			// After the font style changes, this broadcast tells listeners to redraw app names.
			Intent intent=new Intent("nd.panda.action.internal.refresh.app.name");
			context.sendBroadcast(intent);
			
		}else if("settings_personal_icon_mask_switch".equals(preference.getKey())){
		    //如果是下载的第三方主题，就屏蔽这个功能
		    if(!ThemeConfig.getInstance(AppContextHolder.getAppContext()).hasCustomTheme()){
		    	// Saves the switch, clears the icon manager cache and reloads the mask bitmap so
		    	// icons are rebuilt with the new setting. The checkbox is then updated by hand.
		    	LauncherSettings.getInstance2().setIconMaskSwitch(context,((Boolean)newValue).booleanValue());
		    	com.nd.hilauncherdev.launcher.base.LauncherApp.getIconManager().clearCache();
		    	com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache.getInstance().reloadIconMask(context.getResources());
				iconMaskPref.setChecked((Boolean) newValue);
		    }else{
                // When a custom theme is active the change is refused, and the checkbox stays as
                // it was because of the false return.
                Toast.makeText(context, R.string.settings_personal_icon_mask_warning_show, Toast.LENGTH_SHORT).show();
		    }
		}else{			
			// Any other key, such as the app font color, only broadcasts the app-name refresh.
			Intent intent=new Intent("nd.panda.action.internal.refresh.app.name");
			context.sendBroadcast(intent);
		}
			
		// Always false, so no preference on this screen is stored by the framework.
		return false;
	}
	
	/**
	 * Maps the stored icon size type to a label: 0 is small, 1 medium, 2 large and 3 custom with
	 * the size in parentheses, such as "<custom label>(48)". Any other value falls back to the
	 * small label.
	 */
	public static String getIconSizeSummary(Context context){
		String result;
		switch (SettingsPreference.getInstance().getIconSizeType()) {
			case 0:
				result = context.getResources().getString(R.string.small_icon_size);
				break;
			case 1:
				result = context.getResources().getString(R.string.meduim_icon_size);
				break;
			case 2:
				result = context.getResources().getString(R.string.large_icon_size);
				break;
			case 3:
				result = context.getResources().getString(R.string.custom_icon_size);
				int appIconSize = SettingsPreference.getInstance().getAppIconSize();
				result = new StringBuilder().append(result).append("(").append(appIconSize).append(")").toString();
				break;
			default:
				result = context.getResources().getString(R.string.small_icon_size);
				break;
		}
		return result;
	}
	
}
