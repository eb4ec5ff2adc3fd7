/*
 * Closes the owning NavigationView's hotword detail popup when the detail view reports a close;
 * initHotwordPopup installs it.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import com.nd.hilauncherdev.drawer.view.searchbox.HotwordPopupCallback;

class HotwordPopupListener implements HotwordPopupCallback {

    final NavigationView owner;

    HotwordPopupListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onClose() {
        owner.hotwordPopup.dismiss();
    }
}
