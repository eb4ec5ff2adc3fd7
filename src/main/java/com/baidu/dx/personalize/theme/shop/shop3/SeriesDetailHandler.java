/*
 * Receives the series loaded in the background and builds the series detail screen on the
 * handler's thread. Message 1 carries the loaded series or null. Null switches the loading view to
 * the network-error state and shows a toast. Otherwise the description and title are filled, each
 * item becomes a SeriesInfo and then a gallery page, and the activity is told the series is
 * loaded. Other message codes are ignored.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.SdcardUtils;
import com.baidu.dx.personalize.theme.shop.customview.LoadingState;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopListItem;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;

class SeriesDetailHandler extends Handler {
    final ThemeShopV6SeriesDetailActivity activity;

    SeriesDetailHandler(ThemeShopV6SeriesDetailActivity themeShopV6SeriesDetailActivity) {
        activity = themeShopV6SeriesDetailActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            	// The series is stored on the activity before the null check, so a failed load
            	// also clears any earlier series.
            	activity.seriesItem = (ShopListItem) message.obj;
                if (activity.seriesItem == null) {
                    activity.loadingView.setState(LoadingState.NetError);
                    ShopToast.show(activity.context, R.string.theme_shop_v6_gettheme_error);
                    return;
                }
                activity.loadingView.setState(LoadingState.None);
                activity.descriptionView.setText(SdcardUtils.toDisplayText(activity.seriesItem.getDescription()));
                // The title is the series name followed by a day label for the current page, with
                // currentIndex 0 shown as day 1.
                activity.titleView.setText(new StringBuilder(String.valueOf(activity.seriesItem.getName())).append(activity.getString(R.string.theme_series_mark_day, Integer.valueOf(activity.currentIndex + 1))).toString());
                ArrayList seriesInfoArrayList = new ArrayList();
                // Each shop item maps to a SeriesInfo: key to seriesId, author to name, icon URL
                // to imageUrl and preview URL to price.
                for (int i = 0; i < activity.seriesItem.getItems().size(); i++) {
                    ShopBaseItem shopBaseItem = (ShopBaseItem) activity.seriesItem.getItems().get(i);
                    SeriesInfo seriesInfo = new SeriesInfo(activity);
                    seriesInfo.seriesId = shopBaseItem.getKey();
                    seriesInfo.name = shopBaseItem.getAuthor();
                    seriesInfo.imageUrl = shopBaseItem.getIconUrl();
                    seriesInfo.installed = true;
                    seriesInfo.price = shopBaseItem.getPreviewUrl();
                    seriesInfoArrayList.add(seriesInfo);
                }
                // Clears old pages so a repeated load does not append a second set.
                activity.gallery.removeAllViewsInLayout();
                // Every page gets 210dp by 392dp.
                activity.gallery.setChildSize(ScreenUtil.dipToPx(activity.context, 210.0f), ScreenUtil.dipToPx(activity.context, 392.0f));
                for (int i = 0; i < seriesInfoArrayList.size(); i++) {
                    SeriesInfo info = (SeriesInfo) seriesInfoArrayList.get(i);
                    View itemView = activity.inflater.inflate(R.layout.theme_shop_v6_theme_series_detail_image_item, null);
                    activity.gallery.addView(itemView);
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.largePreImg);
                    TextView nameView = (TextView) itemView.findViewById(R.id.name);
                    TextView priceView = (TextView) itemView.findViewById(R.id.price);
                    // The view tag carries the SeriesInfo that a page click reads back.
                    itemView.setTag(info);
                    String imageUrl = info.imageUrl;
                    // The image URL tag is how the load callback later finds this image with
                    // findViewWithTag.
                    imageView.setTag(imageUrl);
                    nameView.setText(info.name);
                    if (info.installed) {
                        priceView.setText(R.string.text_for_free);
                    } else {
                        priceView.setText(activity.getString(R.string.theme_shop_v2_theme_price, new Object[]{info.price}));
                    }
                    // When the loader returns null the placeholder shows; the callback passed here
                    // can later replace it by matching the URL tag.
                    Drawable drawable = activity.imageLoader.loadDrawable(imageUrl, new SeriesImageLoadedCallback(this));
                    if (drawable == null) {
                        imageView.setImageResource(R.drawable.personalize_no_find_small);
                    } else {
                        imageView.setImageDrawable(drawable);
                    }
                }
                activity.onSeriesLoaded();
                // loaded is set only after the gallery is built and onSeriesLoaded has run.
                activity.loaded = true;
                return;
            default:
                return;
        }
    }
}
