/*
 * Dismisses the tab's detail popup when the hotword popup callback reports a close.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.HotwordPopupCallback;

class SearchBoxDismissCallback implements HotwordPopupCallback {
    final SearchAppTab tab;

    SearchBoxDismissCallback(SearchAppTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClose() {
        tab.detailPopup.dismiss();
    }
}
