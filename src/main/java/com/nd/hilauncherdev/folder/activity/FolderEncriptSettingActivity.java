/*
 * Screen where a password is set for a folder. onCreate reads the folder id and type from the
 * intent and wires the buttons. On confirm, validatePassword checks both inputs; only when it
 * passes is the password stored through FolderPasswordManager and RESULT_OK returned with success
 * and type. Cancel returns RESULT_CANCELED.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.wallpaper.locker.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加密文件夹设置界面
 *
 */
public class FolderEncriptSettingActivity extends HiActivity implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private EditText passwordInput;
    private EditText confirmPasswordInput;

    private long folderId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_encript_setting_activity);

        confirmButton = (TextView) findViewById(R.id.confirm);
        cancelButton = (TextView) findViewById(R.id.cancle);
        passwordInput=(EditText)findViewById(R.id.password);
        confirmPasswordInput=(EditText)findViewById(R.id.confirm_password);

        folderId=getIntent().getLongExtra("id", -1);
        type = getIntent().getIntExtra("type", 1);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        reorderButtons();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            if(validatePassword()){
                FolderPasswordManager.getInstance().savePassword(folderId, type, passwordInput.getText().toString());
                Intent i=new Intent();
                i.putExtra("success", true);
                i.putExtra("type", type);
                setResult(RESULT_OK,i);
                finish();
            }
        } else if (v.getId() == R.id.cancle) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The checks run in order and only the first failing one shows a toast: mismatch, then length
     * under 4, then the pattern. For example "abc1" typed twice passes, "abc" fails as too short,
     * and "ab-cd" fails the pattern.
     */
    private boolean validatePassword() {
        boolean result=false;
        String pwd=passwordInput.getText().toString();
        String confirmPwd=confirmPasswordInput.getText().toString();
        if(pwd==null||confirmPwd==null){
            ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_null);
        }else if(!pwd.equals(confirmPwd)){
            ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_diff);
        }else if(pwd.length()<4||confirmPwd.length()<4){
            ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_too_short);
        }else{
            // matches() requires the whole string to fit, so the password must be 4 to 11 word
            // characters (ASCII letters, digits or underscore); a 12-character password passes the
            // length check above but fails here.
            Pattern p = Pattern.compile("\\w{4,11}$");
            Matcher m = p.matcher(pwd);
            if(!m.matches()){
                ToastNotifications.showShortToast(this, R.string.folder_encript_setting_pwd_illegal);
            }else{
                result=true;
            }
        }
        return result;
    }

    /**
     * The same swap as on the entrance screen: on API 14 and above the views exchange ids and
     * labels, and onClick follows the ids.
     */
    private void reorderButtons() {

        if (DeviceUtil.getAndroidSdkVersion() >= 14) {
            TextView positive = confirmButton;
            TextView navigative = cancelButton;

            positive.setId(R.id.cancle);
            positive.setText(R.string.common_button_cancel);

            navigative.setId(R.id.confirm);
            navigative.setText(R.string.common_button_confirm);
        }
    }
}
