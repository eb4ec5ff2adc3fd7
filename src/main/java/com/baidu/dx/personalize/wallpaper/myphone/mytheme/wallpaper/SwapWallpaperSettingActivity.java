/*
 * Settings screen for wallpaper swapping with two rows: a checkbox stored as a boolean preference
 * and a cache size read from preferences with "50" as default. initViews must run before
 * loadSettings, which writes into sizeText and checkBox. Tapping the net row flips the checkbox
 * and saves the new value at once. Tapping the size row opens a selection dialog that reports
 * through CacheSizeCallback, which receives this activity.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.dialog.SelectDialogHelper;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperPrefs;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

public class SwapWallpaperSettingActivity extends Activity implements OnClickListener {
    Context context;
    TextView sizeText;
    private HeaderView headerView;
    private RelativeLayout sizeLayout, netLayout;
    private CheckBox checkBox;
    /**
     * Created in loadSettings, then used by the click handlers and the size dialog.
     */
    WallpaperPrefs settingsStore = null;

    private String cacheSize;
    private boolean oneClickChange = false;
    String cacheSizeLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_swap_wallpaper_setting_view);
        initData();

    }

    private void initData() {
        context = this;

        initViews();
        loadSettings();

    }

    private void loadSettings() {
        settingsStore = new WallpaperPrefs(context);
        cacheSize = settingsStore.getString("wallpaper_cache_size", "50");
        oneClickChange = settingsStore.getBoolean("settings_wallpaper_one_click_change_2g3g_download", false);
        // The stored size, "50" when unset, fills the format placeholder in
        // swap_wallpaper_cache_message_size.
        sizeText.setText(String.format(context.getString(R.string.swap_wallpaper_cache_message_size), cacheSize));
        checkBox.setChecked(oneClickChange);
    }

    private void initViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.swap_wallpaper_wallpaper_setting));

        headerView.setBackClickListener(new BackClickListener3(this));

        netLayout = (RelativeLayout) findViewById(R.id.netLayout);
        sizeLayout = (RelativeLayout) findViewById(R.id.sizeLayout);

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        sizeText = (TextView) findViewById(R.id.sizeTv);

        netLayout.setOnClickListener(this);
        sizeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.netLayout) {
            toggleNetSetting();
        } else if (id == R.id.sizeLayout) {
            showCacheSizeDialog();
        }
    }

    private void toggleNetSetting() {
        // The saved value is the inverse of the checkbox's state before the click, so the view and
        // the preference change together. For example, unchecked becomes checked and true is
        // stored.
        boolean isChecked = checkBox.isChecked();
        checkBox.setChecked(!isChecked);
        settingsStore.saveBoolean("settings_wallpaper_one_click_change_2g3g_download", !isChecked);
    }

    private void showCacheSizeDialog() {
        // The dialog's choices come from settingsStore.getCacheOptions, and CacheSizeCallback
        // handles the selection.
        SelectDialogHelper.show2(context, R.string.swap_wallpaper_cache_message,
                settingsStore.getCacheOptions(context), new CacheSizeCallback(this));
    }
}
