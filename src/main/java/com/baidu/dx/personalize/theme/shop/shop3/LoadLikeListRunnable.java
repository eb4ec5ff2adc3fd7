package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

/**
 * Shows the fetched related themes; the related zone stays hidden while there are none.
 */
class LoadLikeListRunnable implements Runnable {
    final ThemeShopV2ThemeDetailNewActivity activity;

    LoadLikeListRunnable(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run on the main thread, since it replaces the adapter's list and notifies the grid.
        boolean hasItems = ((LikeGridAdapter) activity.likeGrid.getAdapter()).applyPending();
        activity.likeZone.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }
}
