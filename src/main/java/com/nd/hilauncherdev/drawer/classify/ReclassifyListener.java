/*
 * Dialog button listener that passes the drawer view to ServiceState.reclassify, ignoring the
 * dialog and the button; it does not dismiss the dialog itself.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;

class ReclassifyListener implements DialogInterface.OnClickListener {

    private final DrawerMainView drawerView;

    ReclassifyListener(final DrawerMainView m) {
        drawerView = m;
    }

    @Override
    public void onClick(final DialogInterface ni, final int n) {
        ServiceState.reclassify(drawerView);
    }
}
