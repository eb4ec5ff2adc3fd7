/*
 * Runs the network part of a hotword fetch and posts the result as message 0 to the provider's UI
 * handler. If the fetch throws, the initial empty list is posted instead, so the handler still
 * receives a message and schedules the next load.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Message;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;

import java.util.ArrayList;
import java.util.List;

class HotWordFetchCallback implements Runnable {
	final HotWordFetchTask fetchTask;
	HotWordFetchCallback(HotWordFetchTask fetchTask) {
		this.fetchTask = fetchTask;
	}
	
    public void run() {
        List result = new ArrayList();
        try {
            result = HotWordProvider2.fetchRemoteHotItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 0;
        msg.obj = result;
        fetchTask.provider.uiHandler.sendMessage(msg);
    }
}
