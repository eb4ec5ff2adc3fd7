package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.wallpaper.locker.app.R;

/**
 * Chooses between no lock and the password lock for the hidden apps. With a password already
 * saved, choosing the lock switches it back on and reports USE_LAST_PWD_EXTRA.
 */
public class AppHideEncriptTypeChooseActivity extends HiActivity implements View.OnClickListener {

    public static final String USE_LAST_PWD_EXTRA = "use_last_pwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_encript_type_choose_activity);
        findViewById(R.id.encript_type_none).setOnClickListener(this);
        findViewById(R.id.encript_type_password).setOnClickListener(this);
        // The radios reflect only the switch, not whether a password is saved.
        boolean locked = HideAppSettings.getInstance().isHideAppEncryptSwitch();
        ((TextView) findViewById(R.id.select_radio_none)).setBackgroundResource(
                locked ? R.drawable.myphone_radiobtn_unselected : R.drawable.myphone_radiobtn_selected);
        ((TextView) findViewById(R.id.select_radio_password)).setBackgroundResource(
                locked ? R.drawable.myphone_radiobtn_selected : R.drawable.myphone_radiobtn_unselected);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.encript_type_none) {
            HideAppSettings.getInstance().setHideAppEncryptSwitch(false);
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.encript_type_password) {
            // Reuses the saved password without asking for it again.
            if (AppHidePasswordHelper.isPasswordSet()) {
                HideAppSettings.getInstance().setHideAppEncryptSwitch(true);
                Intent data = new Intent();
                data.putExtra(USE_LAST_PWD_EXTRA, true);
                setResult(RESULT_OK, data);
                finish();
            } else {
                // The request code is not checked; any result is handled in onActivityResult.
                startActivityForResult(new Intent(this, AppHideEncriptSettingActivity.class), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the setting screen's result straight on, RESULT_CANCELED included, so a cancel
        // there also closes this chooser.
        setResult(resultCode, data);
        finish();
    }
}
