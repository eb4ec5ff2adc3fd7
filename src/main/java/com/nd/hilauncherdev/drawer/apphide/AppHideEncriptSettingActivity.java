package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.wallpaper.locker.app.R;

import java.util.regex.Pattern;

/**
 * Sets the hide-apps password (same rules as the folder password screen), switches encryption on,
 * and asks for security questions when none are saved yet.
 */
public class AppHideEncriptSettingActivity extends HiActivity implements View.OnClickListener {

    private EditText passwordInput;
    private EditText confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_encript_setting_activity);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(this);
        ((TextView) findViewById(R.id.cancle)).setOnClickListener(this);
        // The zoom enter animation plays only when the caller passes SHOW_ANIMATION.
        if (getIntent().getBooleanExtra("SHOW_ANIMATION", false)) {
            overridePendingTransition(R.anim.zoom_enter_activity, 0);
        }
        // Resizes the window rather than panning it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            if (validatePassword()) {
                // Stores the hash before the switch is turned on, so this screen never switches
                // the lock on without a password.
                AppHidePasswordHelper.savePassword(passwordInput.getText().toString());
                HideAppSettings.getInstance().setHideAppEncryptSwitch(true);
                ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_success);
                // Asks for questions only when none are saved. MiBaoActivity opens while this
                // screen still finishes with success.
                if (StringUtils.isEmpty(HideAppSettings.getInstance().getMibaoQuestions())) {
                    Intent intent = new Intent(this, MiBaoActivity.class);
                    intent.putExtra(MiBaoActivity.EXTRA_STATE, MiBaoActivity.STATE_SET);
                    SystemUtil.startActivitySafely(this, intent);
                }
                Intent i = new Intent();
                i.putExtra("success", true);
                setResult(RESULT_OK, i);
                finish();
            }
        } else if (v.getId() == R.id.cancle) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Only the first failing rule is toasted: mismatch, shorter than 4, then not 4 to 11 word
     * characters.
     */
    private boolean validatePassword() {
        String pwd = passwordInput.getText().toString();
        String confirmPwd = confirmPasswordInput.getText().toString();
        if (!pwd.equals(confirmPwd)) {
            ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_diff);
        } else if (pwd.length() < 4) {
            ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_too_short);
        } else if (!Pattern.compile("\\w{4,11}").matcher(pwd).matches()) {
            ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_illegal);
        } else {
            return true;
        }
        return false;
    }
}
