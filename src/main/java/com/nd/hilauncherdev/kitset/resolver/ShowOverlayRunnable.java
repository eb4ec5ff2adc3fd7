package com.nd.hilauncherdev.kitset.resolver;

import android.util.Log;

class ShowOverlayRunnable implements Runnable {

    final ResolverActivity14 activity;

    ShowOverlayRunnable(ResolverActivity14 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("ResolverLog", "runnalbel 添加框");

        // Drops any duplicate pending post so the overlay is added only once for this poll.
        activity.handler.removeCallbacks(activity.showOverlayRunnable);

        try {
            // Clears windows from an earlier run first, so addView does not fail on views that are
            // already attached.
            SpiritOverlay.getInstance(activity).removeViews(activity);
        }catch (Exception e){
            e.printStackTrace();
        }

        SpiritOverlay.getInstance(activity).createSpiritView(activity.getApplicationContext(), activity.buttonRect, activity.listRect, activity.clickCheckText);
        activity.hasPositioned =true;

    }
}
