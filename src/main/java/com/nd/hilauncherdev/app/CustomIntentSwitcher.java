/*
 * Keeps one process-wide list of Toggleable commands, each matched by its key against a launcher
 * action item's intent action. dispatch calls enable on the first command whose key matches, and
 * handleCommand calls disable on it. A command must be registered before either call can find it.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;

public class CustomIntentSwitcher {
    private static Object lock = new Object();

    private static CustomIntentSwitcher instance;

    /**
     * Creation is guarded by the lock, so concurrent first calls share one instance.
     */
    public static CustomIntentSwitcher getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new CustomIntentSwitcher();
            }
            return instance;
        }
    }

    private ArrayList<Toggleable> commands;

    private CustomIntentSwitcher() {
        commands = new ArrayList<Toggleable>();
    }

    public void register(Toggleable command) {
        // Duplicates are skipped by contains, which compares with equals.
        if (!commands.contains(command)) {
            commands.add(command);
            Log.e("CustomIntentSwitcherController", "commands:" + commands.size());
        }
    }

    public void dispatch(Context mContext, ShortcutInfo info, int flag) {
        // dispatch accepts two item types, while handleCommand below accepts only the launcher
        // action type.
        if (info.itemType != LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION && info.itemType != 2026) {
            return;
        }

        String key = info.intent.getAction();

        if (StringUtils.isEmpty(key)) {
            return;
        }

        for (Toggleable command : commands) {
            if (command != null && key.equals(command.getKey())) {
                command.enable(mContext, flag);

                if ("com.daldato.dxhome.SETTING_CONN_DATA".equalsIgnoreCase(key)) {
                    // For this one action a refresh broadcast follows 1500 ms later; new Handler()
                    // binds to the calling thread's Looper, so this path must run on a thread that
                    // has one.
                    new Handler().postDelayed(new RefreshBroadcastTask(this, mContext), 1500);
                }
                return;
            }
        }
        return;
    }

    /**
     * Returns true on every path, whether or not a command matched.
     */
    public boolean handleCommand(Context mContext, ShortcutInfo info, int flag) {
        if (info.itemType != LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION) {
            return true;
        }

        String key = info.intent.getAction();
        if (StringUtils.isEmpty(key)) {
            return true;
        }
        for (Toggleable command : commands) {
            if (command != null && key.equals(command.getKey())) {
                command.disable(mContext, flag);
                return true;
            }
        }
        return true;
    }

}
