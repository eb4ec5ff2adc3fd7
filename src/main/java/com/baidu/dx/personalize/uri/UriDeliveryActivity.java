/*
 * Entry activity for incoming links. A non-empty "url" extra is opened as a plain ACTION_VIEW;
 * otherwise the launch intent goes to UriParser as an activity-scheme link. Either way the
 * activity finishes at once.
 */
package com.baidu.dx.personalize.uri;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

/**
 * 处理uri的activity
 */


public class UriDeliveryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any dispatch; UriParser later takes its Context from
        // ThemeShopUtils.getContext().
        ThemeShopUtils.initActivity(getApplicationContext(), this);

        Intent intent = getIntent();
        if (!StringUtils.isEmpty(intent.getStringExtra("url"))) {
            Uri uri = Uri.parse(intent.getStringExtra("url"));
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            SystemUtil.startActivitySafely(this, it);
            finish();
        } else {
            // A way of 0 selects the activity scheme in UriParser.dispatchIntent.
            UriParser.dispatchIntent(intent, 0);
            finish();
        }
    }
}
