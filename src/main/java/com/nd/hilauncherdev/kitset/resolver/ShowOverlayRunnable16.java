package com.nd.hilauncherdev.kitset.resolver;

import android.util.Log;

class ShowOverlayRunnable16 implements Runnable {
    final ResolverActivity16 owner;

    ShowOverlayRunnable16(ResolverActivity16 activity) {
        this.owner = activity;
    }

    /**
     * Drops pending repeats of itself, removes any existing overlay while ignoring failures,
     * builds a new one from the owner's rects and text, then marks it positioned.
     */
    public void run() {
        Log.e("kitset", "runnalbel 添加框");
        owner.handler.removeCallbacks(owner.showOverlayRunnable);

        try {
            SpiritOverlay.getInstance(owner).removeViews(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpiritOverlay.getInstance(owner).createSpiritView(owner.getApplicationContext(), owner.buttonRect, owner.itemRect, owner.alwaysText);
        owner.positioned = true;
    }
}
