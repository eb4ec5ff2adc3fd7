/*
 * Opens the QR code scanner through SystemToggler when the navigation page's QR button is tapped,
 * using the owning view's context.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class SystemToggleClickListener implements View.OnClickListener {

    final NavigationView owner;

    SystemToggleClickListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        SystemToggler.openZxingScanner(owner.getContext());
    }
}
