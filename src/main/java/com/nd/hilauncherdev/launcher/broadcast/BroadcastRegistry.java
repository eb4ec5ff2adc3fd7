package com.nd.hilauncherdev.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers BroadcastCallbacks for the launcher. Each callback gets one receiver on the application
 * context; registering a callback again replaces its filter, and unregistering an unknown callback
 * does nothing.
 */
public class BroadcastRegistry {

    private static BroadcastRegistry instance;

    private final Map<BroadcastCallback, BroadcastReceiver> receivers = new HashMap<BroadcastCallback, BroadcastReceiver>();

    private Context context;

    public static synchronized BroadcastRegistry getInstance() {
        if (instance == null) {
            instance = new BroadcastRegistry();
        }
        return instance;
    }

    /** Binds the registry to the running launcher; receivers go on its application context. */
    public synchronized void register(Context launcher) {
        context = launcher.getApplicationContext();
    }

    /** The launcher goes away: all its callbacks are unregistered. */
    public synchronized void unregister(Context launcher) {
        unregisterAll();
    }

    public synchronized void registerReceiver(final BroadcastCallback callback, IntentFilter filter) {
        if (callback == null || filter == null) {
            return;
        }
        unregisterReceiver(callback);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                callback.onReceive(c, intent);
            }
        };
        Context target = getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            target.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            target.registerReceiver(receiver, filter);
        }
        receivers.put(callback, receiver);
    }

    public synchronized void unregisterReceiver(BroadcastCallback callback) {
        BroadcastReceiver receiver = receivers.remove(callback);
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already gone with its context
            }
        }
    }

    public synchronized void unregisterAll() {
        for (BroadcastCallback callback : receivers.keySet().toArray(new BroadcastCallback[0])) {
            unregisterReceiver(callback);
        }
    }

    private Context getContext() {
        return context != null ? context : AppContextHolder.getContext();
    }
}
