/*
 * Dismisses the web tab's detail popup when the hotword popup reports that it has closed.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.HotwordPopupCallback;

class DismissCallback implements HotwordPopupCallback {
   final SearchWebTab tab;

   DismissCallback(SearchWebTab tab) {
      this.tab = tab;
   }

   @Override
   public void onClose() {
      this.tab.detailPopup.dismiss();
   }
}
