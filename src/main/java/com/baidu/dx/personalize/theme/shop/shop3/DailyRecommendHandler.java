package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Hands message 1 from loadDate (obj = {sections, date, result}) and message 2 (obj = the banners)
 * to the view on the UI thread.
 */
class DailyRecommendHandler extends Handler {
    private final ThemeShopV6ForDailyRecomment owner;

    DailyRecommendHandler(ThemeShopV6ForDailyRecomment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 1) {
            // Only the sections at index 0 are used; the date and result are not read here.
            owner.handleResult((ArrayList) ((Object[]) msg.obj)[0]);
        } else if (msg.what == 2) {
            owner.bannerView.setData((ArrayList) msg.obj);
        }
    }
}
