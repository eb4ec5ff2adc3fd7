/*
 * Lets the user choose between no protection and a password for a folder. If a password already
 * exists for the folder id and type, the password option is hidden. Choosing none then asks to
 * clear the password through ClearPasswordListener; without a password it simply cancels. Choosing
 * password starts FolderEncriptSettingActivity, and onActivityResult passes that screen's result
 * and extras on to this screen's caller before finishing.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.wallpaper.locker.app.R;

/**
 * 加密文件夹类型选择界面
 *
 */
public class FolderEncriptTypeChooseActivity extends HiActivity implements View.OnClickListener {

    private TextView noneRadio;
    private TextView passwordRadio;
    /**
     * Package-private because ClearPasswordListener reads folderId and type.
     */
    long folderId;
    int type;
    private String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_encript_type_choose_activity);

        findViewById(R.id.encript_type_none).setOnClickListener(this);
        findViewById(R.id.encript_type_password).setOnClickListener(this);

        noneRadio=(TextView)findViewById(R.id.select_radio_none);
        passwordRadio=(TextView)findViewById(R.id.select_radio_password);

        folderId=getIntent().getLongExtra("id", -1);
        // Defaults to -1 when absent, and that value reaches both the password manager and the
        // setting screen.
        type = getIntent().getIntExtra("type", -1);
        folderName=getIntent().getStringExtra("name");

        // With a stored password only the none row stays visible, drawn unselected; without one,
        // none is drawn as selected and password as unselected.
        if (FolderPasswordManager.getInstance().findPassword(folderId, type) != null) {
            findViewById(R.id.encript_type_password).setVisibility(View.GONE);
            noneRadio.setBackgroundResource(R.drawable.myphone_radiobtn_unselected);
        } else {
            findViewById(R.id.encript_type_password).setVisibility(View.VISIBLE);
            passwordRadio.setBackgroundResource(R.drawable.myphone_radiobtn_unselected);
            noneRadio.setBackgroundResource(R.drawable.myphone_radiobtn_selected);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.encript_type_none) {
            if (FolderPasswordManager.getInstance().findPassword(folderId, type) != null) {
                showClearPasswordDialog();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (v.getId() == R.id.encript_type_password) {
            Intent i = new Intent(this, FolderEncriptSettingActivity.class);
            i.putExtra("id", folderId);
            i.putExtra("type", type);
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.zoom_enter_activity, 0);
        }
    }

    private void showClearPasswordDialog() {
        DialogViewFactory.createTwoButtonDialog(
                this,
                getString(R.string.common_alert),
                getString(R.string.folder_encript_clear_pwd_msg, folderName),
                new ClearPasswordListener(this),
                new DismissDialogListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the data keeps the success and type extras for the caller; a cancelled
        // setting screen also ends this one with the same result code.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
        } else {
            setResult(resultCode);
        }
        finish();
    }
}
