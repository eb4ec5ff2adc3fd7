/*
 * Handles the drawer menu's classify click. It hides the popup, shows the drawer's shared progress
 * dialog, and hands a RefreshListTask to ExecutorUtils.executeSecondSingle.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

class ClassifyClickListener implements View.OnClickListener {

    private final DrawerMainView drawerView;
    private final Context context;

    ClassifyClickListener(final DrawerMainView m, final Context n) {
        drawerView = m;
        context = n;
    }

    @Override
    public void onClick(final View v) {
        drawerView.hidePopupMenu();
        // Created once and kept on drawerView, where ProgressClassifyClickListener and
        // ClassifyFailedTask also use it; it is not cancelable, so the user waits for the task.
        if (drawerView.progressDialog == null) {
            drawerView.progressDialog = new ProgressDialog(context);
            drawerView.progressDialog.setCancelable(false);
        }
        drawerView.progressDialog.setMessage(context.getText(R.string.drawer_menu_classify_wait));
        drawerView.progressDialog.show();
        ExecutorUtils.executeSecondSingle(new RefreshListTask(this, drawerView, context));
    }
}
