package com.nd.hilauncherdev.drawer.view;

import android.view.View;

/**
 * 排序对话框的取消按钮
 */
class PasswordFocusListener implements View.OnClickListener {

    final DrawerMainView drawerView;

    PasswordFocusListener(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog. The saved sort type and the order are left as they were.
        if (drawerView.mDialog != null) {
            drawerView.mDialog.dismiss();
        }
    }
}
