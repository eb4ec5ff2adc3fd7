/*
 * Screen that asks for a folder's password before the folder opens. onCreate reads the folder id,
 * type and name from the launching intent, shows the name in the prompt and wires both buttons. On
 * confirm, onClick checks the typed text through FolderPasswordManager and returns RESULT_OK with
 * success and type. A wrong password keeps the screen open, shows a toast and empties the field;
 * cancel returns RESULT_CANCELED.
 */
package com.nd.hilauncherdev.folder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.wallpaper.locker.app.R;

/**
 * 文件夹加密界面，在该界面中可以使用密码验证进入文件夹
 *
 */
public class FolderEncriptEntranceActivity extends Activity implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView descView;
    private EditText passwordInput;

    private long folderId;
    private int type;
    private String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_encript_entrance_activity);

        confirmButton = (TextView) findViewById(R.id.confirm);
        cancelButton = (TextView) findViewById(R.id.cancle);
        descView=(TextView)findViewById(R.id.desc);
        passwordInput=(EditText)findViewById(R.id.password);

        folderId=getIntent().getLongExtra("id", -1);
        // Type defaults to 1 when the extra is absent, while the type-choose screen defaults to
        // -1.
        type = getIntent().getIntExtra("type", 1);
        folderName=getIntent().getStringExtra("name");

        descView.setText(getString(R.string.folder_encript_entrance_desc,folderName));
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Runs after the listeners are set; it swaps ids, not listeners, so both views still reach
        // onClick and are told apart by their new ids.
        reorderButtons();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        passwordInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            boolean success=FolderPasswordManager.getInstance().checkPassword(folderId, type, passwordInput.getText().toString());
            if(!success){
                ToastNotifications.showShortToast(this, R.string.folder_encript_entrance_pwd_wrong);
                passwordInput.setText("");
            }else{
                Intent i=new Intent();
                // On this branch success is always true.
                i.putExtra("success", success);
                i.putExtra("type", type);
                setResult(RESULT_OK,i);
                finish();
            }
        } else if (v.getId() == R.id.cancle) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void reorderButtons() {

        // On API level 14 and above the two views exchange ids and labels, so the view found as
        // confirm becomes cancel and the other way round; onClick dispatches on the id, so
        // behavior follows the label.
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
