/*
 * Main-thread message handler for the theme manager: message 1 is the install timeout, message 2
 * attaches the theme adapter to the grid and scrolls to the current theme.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

class LocalThemeManagerHandler extends Handler{
    final LocalThemeManagerActivity manager;

    LocalThemeManagerHandler(LocalThemeManagerActivity activity) {
        manager = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                // msg.what is 1 here, so the dialog is dismissed and the failure toast shown only
                // when the showing dialog was created for message 1.
                if (msg.what == manager.progressDialog.getMessageWhat()){
                    //用30s倒计时看看是否安装成功
                    manager.progressDialog.dismiss();
                    Toast.makeText(manager.context, manager.getString(R.string.install_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (msg.what == 2){
            manager.gridView.setAdapter(manager.adapter);
            manager.gridView.setSelection(manager.currentThemeIndex);
        }
    };
}
