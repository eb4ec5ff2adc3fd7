/*
 * Callback run when the launcher starts; getType tells LauncherStartNotifier how often to deliver
 * it.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Context;

public interface LauncherStartListener {
    /**
     * 0 所有的情况下都通知
     * 1 网络情况下才通知，且每24小时返回一次
     * 2 每24小时通知一次
     */
    public int getType();

    public void onLauncherStart(Context context);
}
