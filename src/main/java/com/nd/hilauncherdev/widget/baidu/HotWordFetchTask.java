/*
 * Scheduled entry point of the hotword load loop. It first removes any pending copy of the
 * provider's load task, then hands a HotWordFetchCallback to TaskExecutor. If the executor does
 * not report SUCCEED, it posts an empty list as message 0 itself, so HotWordHandler still
 * schedules the next load.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Message;

import com.nd.hilauncherdev.webconnect.ExecuteStatus;
import com.nd.hilauncherdev.webconnect.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

class HotWordFetchTask implements Runnable {
	final HotWordProvider provider;
	HotWordFetchTask(HotWordProvider provider) {
		this.provider = provider;
	}
	public void run() {
		provider.loaderHandler.removeCallbacks(provider.loadTask);
        if (TaskExecutor.getInstance().execute(new HotWordFetchCallback(this)).status != ExecuteStatus.SUCCEED) {
            List emptyList = new ArrayList();
            Message msg = new Message();
            msg.what = 0;
            msg.obj = emptyList;
            provider.uiHandler.sendMessage(msg);
            return;
        }
	}
}
