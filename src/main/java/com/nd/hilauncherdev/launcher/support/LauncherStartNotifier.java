/*
 * Singleton that, on each launcher start, walks its registered listeners and calls each one by its
 * type. Type 0 runs every time. Type 1 runs only with a network and at least 24 hours after the
 * last network notification. Type 2 runs at least 24 hours after the last no-network notification.
 * Both timestamps live in LauncherPreferenceBase and are advanced only after the loop, once per
 * kind.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;

import java.util.ArrayList;
import java.util.List;

public class LauncherStartNotifier {
    private static LauncherStartNotifier instance = new LauncherStartNotifier();

    /**
     * Instance field initializers run before this body, so listeners is always null here and gets
     * a fresh list.
     */
    private LauncherStartNotifier() {
        if (listeners == null) {
            listeners = new ArrayList<LauncherStartListener>();
        }
    }

    public static LauncherStartNotifier getInstance() {
        return instance;
    }

    public void notifyLauncherStart(Context context) {
        try {
            long lastNetworkTime = LauncherPreferenceBase.getInstance().getLastNetworkNotifyTime();
            long lastNoNetworkTime = LauncherPreferenceBase.getInstance().getLastNoNetworkNotifyTime();
            //无网络通知时间未设置时，沿用网络通知时间
            if (lastNoNetworkTime <= 0 && lastNetworkTime > 0) {
                LauncherPreferenceBase.getInstance().setLastNoNetworkNotifyTime(lastNetworkTime);
                lastNoNetworkTime = lastNetworkTime;
            }
            long currentTime = System.currentTimeMillis();

            boolean changedNetork = false;
            boolean changedNoNetwork = false;
            for (LauncherStartListener listener : listeners) {
                if (listener != null) {
                    int type = listener.getType();
                    if (type == 0) {
                        listener.onLauncherStart(context);
                    } else if (type == 1) {
                        if (DeviceUtil.isNetworkAvailable(context)) {
                            // 24 hours is 86,400,000 ms, which fits in an int. E.g. a last notice
                            // at 10:00 yesterday and now 09:59 is not yet due.
                            if (currentTime - lastNetworkTime >= 1000 * 60 * 60 * 24) {
                                changedNetork = true;
                                listener.onLauncherStart(context);
                            }
                        }
                    } else if (type == 2) {
                        if (currentTime - lastNoNetworkTime >= 1000 * 60 * 60 * 24) {
                            changedNoNetwork = true;
                            listener.onLauncherStart(context);
                        }
                    }
                }
            }

            // Both stamps use the same currentTime. If a listener throws, the catch skips these
            // writes, so listeners already notified of that kind fire again on the next start.
            if (changedNetork) {
                LauncherPreferenceBase.getInstance().setLastNetworkNotifyTime(currentTime);
            }

            if (changedNoNetwork) {
                LauncherPreferenceBase.getInstance().setLastNoNetworkNotifyTime(currentTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<LauncherStartListener> listeners = null;

    public void addListener(LauncherStartListener listener) {
        // contains uses equals, so a listener added twice is kept once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
