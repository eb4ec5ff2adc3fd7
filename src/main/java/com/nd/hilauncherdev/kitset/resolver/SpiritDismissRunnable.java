package com.nd.hilauncherdev.kitset.resolver;

import android.util.Log;

class SpiritDismissRunnable implements Runnable {
    final SpiritView spiritView;

    SpiritDismissRunnable(SpiritView spiritViewTemp) {
        this.spiritView = spiritViewTemp;
    }

    /**
     * Removes the overlay, then cancels any other pending posts of itself.
     */
    public void run() {
        Log.e("kitset", "runnalbel 去除提示框");
        SpiritOverlay.getInstance(spiritView.context).removeViews(spiritView.context);
        spiritView.handler.removeCallbacks(spiritView.dismissRunnable);
    }
}
