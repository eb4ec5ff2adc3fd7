/*
 * Moves the tab's shown progress toward its target. About every 10 ms while tab.ignoreBack stays
 * true, lastMode grows by one until it reaches lastState, and message 273 goes to the tab's
 * handler on every tick. For example, going from 40 to 70 takes about 30 ticks.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.Message;

class ProgressThread extends Thread {
    final SearchWebTab tab;

    ProgressThread(SearchWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        while(tab.ignoreBack){
            try {
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(tab.lastMode<tab.lastState) tab.lastMode+=1;
            Message msg=new Message();
            msg.what = 273;
            tab.handler.sendMessage(msg);
        }
    }
}
