/*
 * Navigation settings screen built from a preference XML and stored in the "settings" preferences
 * file. onCreate sets up the title bar and registers the activity as change listener on the
 * back-to-navigation and navigation-show entries. onPreferenceTreeClick handles the websites and
 * clear-history entries, and onPreferenceChange pushes new values into the launcher and its
 * navigation view. Turning navigation off goes through a confirm dialog whose three listeners
 * share one DismissFlag and reset navigationShowPref, which is why that field is package-visible.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationView;
import com.nd.hilauncherdev.settings.BasePreferenceActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

public class SettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{

    private final static String SELECT_LAYOUT_WEBSITE = "settings_navigation_layout_websites";//选择网址
    private final static String BROWSE_HISTORY_CLEAN = "settings_navigation_browse_history_clean";//清空浏览记录
    
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // super.onCreate must come after the custom-title request above, since it sets the content
        // view, and requesting a window feature after that throws.
        super.onCreate(savedInstanceState);
        // Must be set before the XML is added so its preferences load from and save to the
        // "settings" file.
        getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preferences_navigation);
		
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);

        TextView childTitleTextView = (TextView)this
                .findViewById(R.id.preference_activity_title_text);
        childTitleTextView.setText(R.string.settings_navigation_lebal);
        findViewById(R.id.preference_activity_title_image).setOnClickListener(new FinishClickListener(this));
        //返回主屏到导航屏
        findPreference("pref_desk_back_to_navigation").setOnPreferenceChangeListener(this);
        navigationShowPref = (CheckBoxPreference)findPreference("settings_navigation_show");
        // The box shows the launcher's own navigation setting, not the value saved under this key
        // in "settings".
        navigationShowPref.setChecked(LauncherSettings.getInstance2().isNavigationShow());
        findPreference("settings_navigation_show").setOnPreferenceChangeListener(this);
		
        // Kept for building dialogs later in the preference callbacks.
        this.context = this;
	}
	   
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Returning true marks the click as handled, so the default handling in super is skipped
        // for this entry.
        if (SELECT_LAYOUT_WEBSITE.equals(preference.getKey())) {
            //nothing to do here,just override Preference's op.
            return true;
        } else if (BROWSE_HISTORY_CLEAN.equals(preference.getKey())) {
            Resources res = getResources();
            // OK clears the search screen's web search history; Cancel only dismisses the dialog.
            DialogViewFactory.createCustomButtonDialog(context, -1,
                    res.getString(R.string.common_tip),
                    res.getString(R.string.settings_navigation_browse_history_clean_hint),
                    res.getString(R.string.common_button_confirm),  res.getString(R.string.common_button_cancel),
                    new ConfirmDismissListener(SettingsActivity.this),
                    new CancelDismissListener(SettingsActivity.this)).show();
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    
    /**
     * Set in onCreate; package-visible so the hide dialog listeners can re-check it.
     */
    CheckBoxPreference navigationShowPref;
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
	    String key = preference.getKey();
	    boolean newEnabled = ((Boolean)newValue);
        Launcher laucher = AppContextHolder.getLauncher();
        // Returning false rejects the change, so the preference keeps its old value when no
        // launcher is available.
        if (laucher == null) {
            return false;
        }
        NavigationView navigationView = laucher.getNavigationView();

        // The hotword flag is saved first, then the marquee is shown or hidden to match right
        // away.
        if ("settings_navigation_layout_hotword_show".equals(key)) {
            NavigationSettings.getInstance().setHotwordShow(newEnabled);
            if (newEnabled) {
                navigationView.showMarquee();
            } else {
                navigationView.hideMarquee();
            }
        } else if ("settings_navigation_layout_sites_show".equals(key)) {
            NavigationSettings.getInstance().setSitesShow(newEnabled);
            if (newEnabled) {
                navigationView.toggleContent();
            } else {
                navigationView.showContent();
            }
        } else if ("pref_desk_back_to_navigation".equals(key)) {
        	//返回导航屏
            LauncherSettings.getInstance2().setBackToNavigation(newEnabled);
        } else if("settings_navigation_show".equals(key)) {
        	//是否默认显示导航屏
        	if(!newEnabled){
                // One flag per dialog, shared by its confirm, cancel and dismiss listeners.
                DismissFlag isDismiss = new DismissFlag();
        		CommonDialog dialog = DialogViewFactory.createTwoButtonDialog(
                        context,
                        context.getString(R.string.common_tip),
                        context.getString(R.string.settings_navigation_hide_note),
                        new HideConfirmListener(SettingsActivity.this, newEnabled, isDismiss),
                        new HideCancelListener(SettingsActivity.this, newEnabled, isDismiss)
                        );
        		// Example: unchecking gives newEnabled false and opens this dialog; OK turns
        		// navigation off and finishes, Cancel re-checks the box, and closing it any other
        		// way leaves the flag false, so the dismiss listener re-checks it.
        		dialog.setOnDismissListener(new HideDismissListener(SettingsActivity.this, isDismiss));
        		dialog.show();
        		
        	}else{
        		// Turning navigation on needs no confirmation.
        		LauncherSettings.getInstance2().setNavigationShow(newEnabled);
        	}
        }
		// True lets the preference keep the new value, so an unchecked box stays unchecked until a
		// dialog listener restores it.
		return true;
	}

}
