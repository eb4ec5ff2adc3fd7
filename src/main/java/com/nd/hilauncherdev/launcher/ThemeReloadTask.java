/*
 * Reads the current theme id from ThemeApplier and reapplies it with a dialog, reaching the
 * launcher through the receiver's owner.
 */
package com.nd.hilauncherdev.launcher;

class ThemeReloadTask implements Runnable {
    final ThemeReloadReceiver receiver;

    ThemeReloadTask(ThemeReloadReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        String previewThemePath = com.nd.hilauncherdev.theme.ThemeApplier.getThemeId(receiver.owner.launcher);
        com.nd.hilauncherdev.theme.ThemeApplier.applyThemeWithDialog(receiver.owner.launcher, previewThemePath);
    }
}
