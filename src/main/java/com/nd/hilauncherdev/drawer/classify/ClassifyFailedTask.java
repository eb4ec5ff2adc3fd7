/*
 * ClassifyTask posts this to the drawer's UI handler when classifying throws; it shows a long
 * toast with a fixed failure message and dismisses the drawer's progress dialog.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;

class ClassifyFailedTask implements Runnable {

    private final Context context;
    private final DrawerMainView drawerView;
    final ClassifyTask parent;

    ClassifyFailedTask(final ClassifyTask p, final Context n, final DrawerMainView m) {
        parent = p;
        context = n;
        drawerView = m;
    }

    @Override
    public void run() {
        Toast.makeText(context, "未能正确分类", Toast.LENGTH_LONG).show();
        // Assumes a click listener has already created progressDialog.
        drawerView.progressDialog.dismiss();
    }
}
