/*
 * Service counterpart of UriDeliveryActivity. Each start command initialises ThemeShopUtils with
 * the application context and passes the intent to UriParser as a service-scheme link; onBind
 * returns null.
 */
package com.baidu.dx.personalize.uri;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

/**
 * 处理uri的service
 * 
 */

public class UriDeliveryService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("UriDeliveryService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("UriDeliveryService", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThemeShopUtils.init(getApplicationContext());
        // A way of 1 selects the service scheme; handleScheme returns early on a null intent.
        UriParser.dispatchIntent(intent, 1);
        return super.onStartCommand(intent, flags, startId);
    }
}
