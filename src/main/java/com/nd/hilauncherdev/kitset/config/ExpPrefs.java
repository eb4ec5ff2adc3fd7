/*
 * Keeps a version number and two boolean markers in a SharedPreferences file named "expsp", behind
 * a lazily built singleton. Each setter commits synchronously, and each getter falls back to 0 or
 * false when its key is unset.
 */
package com.nd.hilauncherdev.kitset.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ExpPrefs {
    private static ExpPrefs instance;

    private SharedPreferences prefs;

    public static ExpPrefs getInstance(Context context) {
        // The lock makes concurrent first calls share one instance; only the first caller's
        // context is used, and later contexts are ignored.
        synchronized (ExpPrefs.class) {
            if (instance == null) {
                instance = new ExpPrefs(context);
            }
            return instance;
        }
    }

    private ExpPrefs(Context context) {
        // MODE_MULTI_PROCESS makes commits from other processes visible when the file is reloaded.
        prefs = context.getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 版本号
     */
    public void setVersion(int v) {
        prefs.edit().putInt("version", v).commit();
    }

    public int getVersion() {
        return prefs.getInt("version", 0);
    }

    /**
     * 更新标识
     */
    public void setNeedUpdate(boolean b) {
        prefs.edit().putBoolean("needUpdate", b).commit();
    }

    public boolean isNeedUpdate() {
        return prefs.getBoolean("needUpdate", false);
    }

    /**
     * 升级标识
     */
    public void setNeedUpgrade(boolean b) {
        prefs.edit().putBoolean("needUpgrade", b).commit();
    }

    public boolean isNeedUpgrade() {
        return prefs.getBoolean("needUpgrade", false);
    }

}
