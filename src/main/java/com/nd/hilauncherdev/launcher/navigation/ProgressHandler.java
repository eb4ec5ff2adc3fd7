/*
 * Sets the web tab's progress bar to the tab's lastMode value when a message with what 273
 * arrives. Other messages are ignored.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
   final SearchWebTab tab;

   ProgressHandler(SearchWebTab tab) {
      this.tab = tab;
   }

   @Override
   public void handleMessage(Message message) {
      if(message.what == 273) {
         this.tab.progressBar.setProgress(this.tab.lastMode);
      }

   }
}
