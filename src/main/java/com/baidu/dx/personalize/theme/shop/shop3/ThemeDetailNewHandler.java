/*
 * Handler for the new detail screen that reacts to two messages. Message 1 completes a detail
 * load: with no detail set it shows a network-error state and a toast. Otherwise it publishes the
 * detail to the shared cache, copies its key into the activity's ids, looks up a finished local
 * download, refreshes the view and starts an async fetch. Message 2 starts loading the ad image at
 * the holder's URL.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Handler;
import android.os.Message;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.customview.LoadingState;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.theme.shop.util.ShopDataCache;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;

class ThemeDetailNewHandler extends Handler {

    final ThemeShopV2ThemeDetailNewActivity activity;

    ThemeDetailNewHandler(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                ThemeDetail loadthemeDetail = activity.themeDetail;
                // The detail is read from the activity, not from the message, so the sender must
                // set activity.themeDetail before sending message 1.
                if (loadthemeDetail == null) {
                    activity.loadingView.setState(LoadingState.NetError);
                    ShopToast.show(activity.getBaseContext(),
                            R.string.theme_shop_v6_gettheme_error);
                    break;
                }
                activity.loadingView.setState(LoadingState.None);

                ShopDataCache.getInstance().currentTheme = loadthemeDetail;
                activity.themeId = activity.themeDetail.getKey();
                if (activity.extraEntry != null) {
                    activity.extraEntry.name = activity.themeId;
                }
                // The ids are set before refreshView and fetchThemeAsync, so both run with the new
                // theme's values.
                activity.localThemeId = ShopDataStore.getInstance(activity)
                        .getFinishedThemeId(activity.themeId);
                activity.refreshView();
                activity.fetchThemeAsync(loadthemeDetail.getKey());

                break;
            case 2:
                // 加载图片
                AsyncImageLoader imageLoader = new AsyncImageLoader();
                imageLoader
                        .loadDrawableAsync(
                                activity.themeInfoHolder.imageUrl,
                                new ThemeDetailNewPreviewImageCallback(this));
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
