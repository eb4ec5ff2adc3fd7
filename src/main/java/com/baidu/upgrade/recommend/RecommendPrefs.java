/*
 * Wraps the private SharedPreferences file "upgraderecommendsp", which holds the last config
 * version and the recommendation on/off flag.
 */
package com.baidu.upgrade.recommend;

import android.content.Context;
import android.content.SharedPreferences;

class RecommendPrefs {
    private final String openedKey = "key_recommend_app_openned";
    private SharedPreferences prefs;
    private final String versionKey = "key_web_config_version";

    public RecommendPrefs(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        this.prefs = context.getSharedPreferences("upgraderecommendsp", Context.MODE_PRIVATE);
    }

    public int getVersion() {
        // Gives 0 when nothing is stored, and updateConfig sends that as the version on the first
        // run.
        return this.prefs.getInt("key_web_config_version", 0);
    }

    public void setVersion(int cversion) {
        // commit writes synchronously and blocks until the value is saved.
        this.prefs.edit().putInt("key_web_config_version", cversion).commit();
    }

    public boolean isRecommendOpened() {
        // Defaults to false, which keeps recommendations off until a config has been stored.
        return this.prefs.getBoolean("key_recommend_app_openned", false);
    }

    public void setRecommendOpened(boolean opened) {
        this.prefs.edit().putBoolean("key_recommend_app_openned", opened).commit();
    }
}
