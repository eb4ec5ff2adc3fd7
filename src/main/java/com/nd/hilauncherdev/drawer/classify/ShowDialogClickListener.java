/*
 * Dialog button listener that dismisses the clicked dialog, then builds and shows a new classify
 * dialog from ServiceState.createClassifyDialog.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;

class ShowDialogClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final DrawerMainView drawerView;

    ShowDialogClickListener(final Context n, final DrawerMainView m) {
        context = n;
        drawerView = m;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
        // A new dialog is built on each click rather than reused.
        ServiceState.createClassifyDialog(context, drawerView).show();
    }
}
