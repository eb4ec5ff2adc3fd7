/*
 * Runnable that rebuilds the theme list of the manager owning the receiver that created it.
 */
package com.baidu.dx.personalize.theme.localtheme;

class ManagerRefreshTask implements Runnable {

    final ManagerRefreshReceiver task;

    ManagerRefreshTask(ManagerRefreshReceiver receiver) {
        task = receiver;
    }

    @Override
    public synchronized void run() {
        this.task.manager.refreshThemeList();
    }
}
