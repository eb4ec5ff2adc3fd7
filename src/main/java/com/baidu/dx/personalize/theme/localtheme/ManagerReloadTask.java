/*
 * Runnable that rebuilds the theme list of the manager activity it was given.
 */
package com.baidu.dx.personalize.theme.localtheme;

class ManagerReloadTask implements Runnable {
    final LocalThemeManagerActivity manager;

    ManagerReloadTask(LocalThemeManagerActivity activity) {
        manager = activity;
    }

    public synchronized void run() {
        manager.refreshThemeList();
    }
}
