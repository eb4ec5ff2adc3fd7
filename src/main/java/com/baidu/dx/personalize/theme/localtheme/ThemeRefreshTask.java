/*
 * Background job that reloads the theme list of the view held by the receiver that created it.
 */
package com.baidu.dx.personalize.theme.localtheme;

class ThemeRefreshTask implements Runnable {
    final ThemeRefreshReceiver receiver;

    ThemeRefreshTask(ThemeRefreshReceiver themerefreshreceiver) {
        receiver = themerefreshreceiver;
    }

    public synchronized void run() {
        receiver.view.refreshThemes();
    }
}
