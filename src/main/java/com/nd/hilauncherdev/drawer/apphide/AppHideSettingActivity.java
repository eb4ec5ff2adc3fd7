package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.wallpaper.locker.app.R;

/**
 * Hidden-app settings: the password lock switch, changing the password and the security
 * questions. Changing the password returns RESULT_OK, which closes the hidden-app list.
 */
public class AppHideSettingActivity extends HiActivity implements View.OnClickListener {

    private CheckBox lockSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_hide_setting_activity);
        lockSwitch = (CheckBox) findViewById(R.id.app_hide_lock_switch);
        lockSwitch.setChecked(HideAppSettings.getInstance().isHideAppEncryptSwitch());
        lockSwitch.setOnClickListener(this);
        findViewById(R.id.app_hide_change_pwd).setOnClickListener(this);
        findViewById(R.id.app_hide_mibao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_hide_lock_switch) {
            // Turning the lock on with no password unticks it and opens the setting screen, which
            // switches encryption on itself when it succeeds.
            if (lockSwitch.isChecked() && !AppHidePasswordHelper.isPasswordSet()) {
                lockSwitch.setChecked(false);
                startActivityForResult(new Intent(this, AppHideEncriptSettingActivity.class), 1);
            } else {
                // Turning the lock off, or on with a password already saved, only flips the
                // switch.
                HideAppSettings.getInstance().setHideAppEncryptSwitch(lockSwitch.isChecked());
            }
        } else if (v.getId() == R.id.app_hide_change_pwd) {
            startActivityForResult(new Intent(this, AppHideEncriptSettingActivity.class), 1);
        } else if (v.getId() == R.id.app_hide_mibao) {
            Intent intent = new Intent(this, MiBaoActivity.class);
            intent.putExtra(MiBaoActivity.EXTRA_STATE, MiBaoActivity.STATE_MODIFY);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 covers both the lock toggle and the password change. Success from either
        // finishes this screen with RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
