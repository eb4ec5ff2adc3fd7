/*
 * Runnable that copies a fetched theme payload into the detail activity and fills its views. It
 * stores the payload as the activity's module, looks up the local path for the module id and
 * refreshes the buttons. It then sets the title, the author-and-size line and the description,
 * starts loading the first preview image and hands the module to refreshModule. Nothing happens
 * when the payload is null.
 */
package com.baidu.dx.personalize.common.module;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.util.FileSizeFormatter;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.baidu.dx.personalize.theme.shopapi.ThemeState;

class DetailDataLoader implements Runnable {
    final ThemeShopV6ModuleDetailActivity activity;
    private final ThemeState themeInfo;

    DetailDataLoader(ThemeShopV6ModuleDetailActivity activity, ThemeState themeInfo) {
        this.activity = activity;
        this.themeInfo = themeInfo;
    }

    public void run() {
        // The cast assumes the payload is a ThemeConfig; a payload of any other type throws
        // ClassCastException here.
        this.activity.module = (ThemeConfig) this.themeInfo.payload;
        if (this.activity.module != null) {
            this.activity.module.description = "";
            this.activity.localPath = ShopDataStore.getInstance(this.activity.getApplicationContext()).getLogThemeId(String.valueOf(this.activity.module.id));
            this.activity.updateButtons();
            activity.titleText.setText(activity.module.name);
            // Builds "<author text>  |  <size text>", where the size text comes from
            // FileSizeFormatter applied to module.priority.
            activity.authorSizeText.setText(new StringBuilder(String.valueOf(activity.getString(R.string.theme_shop_v2_theme_detail_author_text, activity.module.thumbnailUrl))).append("  |  ").append(activity.getString(R.string.theme_shop_v2_theme_detail_author_size, FileSizeFormatter.formatSize(activity.module.priority))).toString());
            activity.descText.setText(activity.module.previewUrl);
            if (activity.module.items != null) {
                // An empty image list gets module.author added, so index 0 below always exists. A
                // null list skips both the image load and refreshModule.
                if (activity.module.items.size() == 0) {
                    activity.module.items.add(activity.module.author);
                }
                activity.shopApi.loadDrawableAsync((String) activity.module.items.get(0), new DetailImageCallback(this));
                activity.refreshModule(activity.module);
            }
        }
    }
}
