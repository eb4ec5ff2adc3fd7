package com.nd.hilauncherdev.webconnect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * Runs a request on the calling thread when the device is online: state NO_NETWORK without a
 * connection, FAILED when the request threw, else SUCCEED.
 */
public class WebConnectManager {

    private static final WebConnectManager INSTANCE = new WebConnectManager();

    public static WebConnectManager getInstance() {
        return INSTANCE;
    }

    public WebConnectResult request(Runnable request) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            if (active == null || !active.isConnected()) {
                return new WebConnectResult(ExecuteStatus.FAILED, ConnectState.NO_NETWORK, null);
            }
        }
        return TaskExecutor.getInstance().execute(request);
    }
}
