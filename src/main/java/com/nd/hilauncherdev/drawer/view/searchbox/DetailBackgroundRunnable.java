/*
 * Runs when DetailInfoHandler posts it, and passes the detail check on by building a
 * DetailCheckRunnable that points back here and handing it to ExecutorUtils.executeCached.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class DetailBackgroundRunnable implements Runnable {

    final DetailInfoHandler handler;

    DetailBackgroundRunnable(DetailInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        DetailCheckRunnable checkRunnable = new DetailCheckRunnable(this);
        ExecutorUtils.executeCached(checkRunnable);
    }

}
