/*
 * Runs a timed animation sequence on a LayoutDemo through this handler's own message queue: 105
 * shows the top view and queues 100 after 5600 ms, 100 hides it and queues 101 after 600 ms, and
 * 101 shows the side view unless the demo is still loading. Message 104 takes both views down,
 * using the demo's isReady flag to tell whether the top view is still up.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class AnimMessageHandler extends Handler {

    final LayoutDemo demo;

    AnimMessageHandler(LayoutDemo demo) {
        this.demo = demo;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 105) {
            /* 播放big动画 */
            Log.i("llbeing","MSG_PLAY_BIG_ANIM");
            demo.showTopView();
            demo.isReady = true;
            demo.playTracker.saveLastPlayDate(System.currentTimeMillis());
            sendEmptyMessageDelayed(100, 5600L);
        } else if (msg.what == 100) {
            /* 停止big动画 */
            Log.i("llbeing","MSG_STOP_BIG_ANIM");
            demo.hideTopView();
            demo.isReady = false;
            sendEmptyMessageDelayed(101, 600L);
        } else if (msg.what == 101) {
            /* 播放small动画 */
            Log.i("llbeing","MSG_PLAY_SMALL_ANIM");
            demo.isReady = false;


            //wait loading finished for show side ..


            if(!demo.isLoading){
                demo.showSideView();
            }else{
                Log.i("llbeing","isShowingBlocked:true,skipped");
            }

        } else if (msg.what == 104) {
            /* 移除时停止small动画 */
            Log.i("llbeing","MSG_STOP_BY_REMOVE_SMALL_ANIM");
            if (demo.isReady){
                // Dropping the pending 100 also keeps 101 from ever being queued, because in this
                // handler only message 100 queues it.
                removeMessages(100);
                demo.hideTopView();
                demo.isReady = false;
            }
            demo.hideSideView();
        }
    }

}
