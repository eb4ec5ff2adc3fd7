/*
 * Carries a theme path and type to the receiver's installThemeFile, so handleReceive can queue the
 * install on a cached executor instead of doing it inline.
 */
package com.nd.hilauncherdev.theme.receiver;

class InstallThemeTask implements Runnable {
   final PandaSpaceThemeReceiver owner;
   String themePath;
   String themeType;

   public InstallThemeTask(PandaSpaceThemeReceiver pandaSpaceThemeReceiver, String themePath, String themeType) {
      this.owner = pandaSpaceThemeReceiver;
      this.themePath = themePath;
      this.themeType = themeType;
   }

   public void run() {
      this.owner.installThemeFile(this.themePath, this.themeType);
   }
}
