/*
 * Passes a context and package name to the ThemeManager2 singleton's onPackageAdded, letting
 * PandaThemeAskReceiver do that work on a fresh thread.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager2;

class ThemeAskTask implements Runnable {
    final PandaThemeAskReceiver owner;
    private final Context context;
    private final String packageName;

    ThemeAskTask(PandaThemeAskReceiver pandaThemeAskReceiver, Context contextRef, String stringRef) {
        this.owner = pandaThemeAskReceiver;
        this.context = contextRef;
        this.packageName = stringRef;
    }

    /**
     * The package name is null when the broadcast carried no packageName extra.
     */
    public void run() {
        ThemeManager2.getInstance().onPackageAdded(this.context, this.packageName);
    }
}
