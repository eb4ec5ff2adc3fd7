/*
 * Runnable posted by ThemeInfoLoader that fills the detail views from a ThemeDetail payload. It
 * sets the description to the extra info. For free themes it tags themeImage with the payload,
 * shows the like zone and loads the icon through ThemeImageCallback; other themes hide the like
 * zone. It then scrolls the scroll view when one exists.
 */
package com.baidu.dx.personalize.common.module;

import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shopapi.ThemeState;

class ThemeInfoUpdater implements Runnable {
    final ThemeInfoLoader loader;
    private final ThemeState themeInfo;

    ThemeInfoUpdater(ThemeInfoLoader loader, ThemeState themeInfo) {
        this.loader = loader;
        this.themeInfo = themeInfo;
    }

    public void run() {
        loader.activity.descText.setText(((ThemeDetail) this.themeInfo.payload).getExtraInfo());
        if (((ThemeDetail) this.themeInfo.payload).isFree()) {
            loader.activity.themeImage.setTag(themeInfo.payload);
            loader.activity.likeZone.setVisibility(View.VISIBLE);
            loader.activity.shopApi.loadDrawableAsync(((ThemeDetail) this.themeInfo.payload).getIconUrl(), new ThemeImageCallback(this));
        } else {
            loader.activity.likeZone.setVisibility(View.GONE);
        }
        if (loader.activity.scrollView != null) {
            loader.activity.scrollView.fullScroll(33);
        }
    }
}
