/*
 * Registers one receiver against each intent filter through the given context, and unregisters it
 * through a view's context. The boolean returned by registration tells the caller whether anything
 * was registered, and so whether it must keep the receiver for unregistering later.
 */
package com.nd.hilauncherdev.launcher.view.icon.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

/**
 * 广播注册
 */
public class ReceiverRegistrar {

    /**
     * 反注册广播接收
     */
    public static void unregisterReceiver(LauncherIconViewReceiver receiver,
            View dataSource) {
        Context context = dataSource.getContext();
        // A null receiver means registration never happened, so there is nothing to unregister.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 注册广播接收
     * 
     * @return 是否至少注册了一个过滤器
     */
    public static boolean registerReceiver(LauncherIconViewReceiver receiver,
            Context context, IntentFilter[] intentFilters) {
        boolean result = false;
        if (intentFilters != null && intentFilters.length > 0) {
            for (IntentFilter intentFilter : intentFilters) {
                context.registerReceiver(receiver, intentFilter);
                result = true;
            }
        }
        // False when the filter array is null or empty, because then no registration was made.
        return result;
    }
}
