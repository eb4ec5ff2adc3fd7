/*
 * Dialog button listener for the reload path. It closes the clicked dialog, shows the drawer's
 * shared progress dialog, and hands a ReloadTask to ExecutorUtils.executeSecondSingle, in the same
 * way ClassifyClickListener starts RefreshListTask.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

class ProgressClassifyClickListener implements DialogInterface.OnClickListener {

    private final DrawerMainView drawerView;
    private final Context context;

    ProgressClassifyClickListener(final DrawerMainView m, final Context n) {
        drawerView = m;
        context = n;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        // The clicked dialog is dismissed first, so the progress dialog takes its place.
        dialog.dismiss();
        if (drawerView.progressDialog == null) {
            drawerView.progressDialog = new ProgressDialog(context);
            drawerView.progressDialog.setCancelable(false);
        }
        drawerView.progressDialog.setMessage(context.getText(R.string.drawer_menu_classify_wait));
        drawerView.progressDialog.show();
        ExecutorUtils.executeSecondSingle(new ReloadTask(this, context, drawerView));
    }
}
