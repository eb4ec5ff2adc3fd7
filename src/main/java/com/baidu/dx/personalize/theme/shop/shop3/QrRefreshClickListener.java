package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

/**
 * Reloads the QR page from the network-error layout.
 */
class QrRefreshClickListener implements View.OnClickListener {
    private final ThemeShopV2ThemeTwoCodeActivity activity;

    QrRefreshClickListener(ThemeShopV2ThemeTwoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click starts a new load of the QR page through the activity.
        activity.loadQrPage();
    }
}
