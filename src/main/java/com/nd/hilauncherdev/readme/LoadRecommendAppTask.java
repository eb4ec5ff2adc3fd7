/*
 * Background task that loads cached recommended apps into the activity's list. It picks the first
 * entry whose scope is "all" or whose channel matches this build, then reports the result to the
 * activity's handler as a message, so the checkbox is updated on the handler's thread.
 */
package com.nd.hilauncherdev.readme;

import android.os.Message;

import com.nd.android.pandahome2.upgrade.AppInfo;
import com.nd.android.pandahome2.upgrade.UpgradeCache;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.wallpaper.locker.app.R;

class LoadRecommendAppTask implements Runnable {

    final ReadMeNewActivity activity;

    LoadRecommendAppTask(ReadMeNewActivity readMeNewActivity) {
        activity = readMeNewActivity;
    }

    @Override
    public void run() {
        // 读取缓存的推荐应用信息
        activity.recommendApps.addAll(UpgradeCache.initCacheDir(activity));

        // 找出本地匹配的推荐应用
        if (activity.recommendApps != null && activity.recommendApps.size() > 0) {
            for (int i = 0; i < activity.recommendApps.size(); i++) {
                // Scope "all" wins whatever the channel; otherwise the channel must equal
                // FeatureSwitch.getChannel. Example: entries [scope "x" on another channel, scope
                // "all"] select the second one.
                if (((AppInfo) activity.recommendApps.get(i)).scope.equals("all")
                        || ((AppInfo) activity.recommendApps.get(i)).channel.equals(FeatureSwitch.getChannel(activity))) {
                    activity.recommendAppInfo = (AppInfo) activity.recommendApps.get(i);
                    // 设置提示息
                    String tip = String
                                    .format(activity.getString(R.string.readme_recommend_app_cb_msg), activity.recommendAppInfo.name);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = tip;
                    // Message 1 carries the formatted tip. If the list is non-empty but no entry
                    // matches, the loop ends without sending any message.
                    activity.messageHandler.sendMessage(msg);
                    break;
                }
            }
        } else {
            // 没有推荐应用
            activity.messageHandler.sendEmptyMessage(0);
        }
    }

}
