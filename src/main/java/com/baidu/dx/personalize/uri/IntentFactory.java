/*
 * Builds explicit intents for the theme shop screens that UriParser opens: a web page, a theme
 * detail and a tag list. Each intent carries its arguments as string-keyed extras.
 */
package com.baidu.dx.personalize.uri;

import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2TagActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.webview.ThemeShopV6NetPlanWebActivity;

public class IntentFactory {

    public static Intent createWebIntent(Context context, String postUrl, String postTitle) {
        Intent intent = new Intent();
        intent.setClass(context, ThemeShopV6NetPlanWebActivity.class);
        intent.putExtra("postUrl", postUrl);
        intent.putExtra("postTitle", postTitle);
        return intent;
    }

    public static Intent createDetailIntent(Context context, String themeId, int placeId) {
        Intent intent = new Intent(context, ThemeShopV2ThemeDetailNewActivity.class);
        // The extra is added only when placeId is positive, so the -1 that UriParser uses for a
        // missing or unparsable id leaves it absent.
        if (placeId > 0) {
            intent.putExtra("placeId", placeId);
        }
        intent.putExtra("themeid", themeId);
        return intent;
    }

    public static Intent createTagIntent(Context context, String name, int catagoryId) {
        Intent intent = new Intent(context, ThemeShopV2TagActivity.class);
        // Marks this launch as not coming from a notification.
        intent.putExtra("extra_from_notification", false);
        intent.putExtra("name", name);
        intent.putExtra("catagory_id", catagoryId);
        return intent;
    }

}
