/*
 * Stores the last play time in SharedPreferences and decides whether more than a day has passed
 * since then. shouldPlayAd only reads, except when the clock has moved backwards; a play is
 * otherwise recorded only through saveLastPlayDate.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.content.Context;

public class DailyPlayTracker {

    private String prefName = "ad_play";
    private String lastPlayDateKey = "ad_last_play_date";
    private Context context;


    public DailyPlayTracker(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 when nothing has been saved, so the first check is more than a day past and
     * returns true.
     */
    private long readLastPlayDate() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong
                (lastPlayDateKey, 0);
    }

    public void saveLastPlayDate(long time) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(lastPlayDateKey,
                time)
                .commit();
    }


    public boolean shouldPlayAd() {
        long lastPlayTime = readLastPlayDate();
        long currentTime = System.currentTimeMillis();
        boolean result = false;
        // The window is 86,400,000 ms and the test is strict, so exactly one day after the last
        // play still returns false.
        if (currentTime - lastPlayTime > 24 * 3600 * 1000) {
            //距上次播放超过一天则播放
            result = true;
        } else {
            //时间如果回退了，把当前时间记为最新播放时间
            if (currentTime < lastPlayTime) {
                // Resetting to now makes the next play wait a full day from the current clock
                // rather than from a time in the future.
                saveLastPlayDate(currentTime);
            }
        }
        return result;
    }
}
