/*
 * Handles, on the UI side, the message codes posted by the hotword fetch and update callbacks.
 * Code 0 carries a fetched list; it replaces the shared HotWordProvider2.hotList and broadcasts an
 * engine-changed intent with the change flag false, so receivers refresh without treating it as an
 * engine switch. It then schedules the next load. Code 1 carries a MatchResult that feeds hotword
 * processing and the prompt count, and code 2 schedules the next update check.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.drawer.view.searchbox.model.MatchResult;
import com.nd.hilauncherdev.framework.view.prompt.PromptDao;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

import java.util.List;

class HotWordHandler extends Handler {
	final HotWordProvider provider;
	HotWordHandler(HotWordProvider provider) {
		this.provider = provider;
	}
	public void handleMessage(Message msg) {
        if (msg.what == 0) {
            List result = (List) msg.obj;

            // The interval is multiplied by 1000 for postDelayed, so a value of 600 gives a 600000
            // ms delay.
            int page = HotWordProvider2.getRefreshInterval() * 1000;
            if (result != null) {
            	HotWordProvider2.hotList = result;

                Intent i = new Intent(HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGED);
                i.putExtra("SEARCH_ENGINE_CHANGE", false);
                i.putExtra("SEARCH_ENGINE_NEW",
                        LauncherPrefs.getInstance().getWidgetSearchEngine());
                AppContextHolder.getAppContext().sendBroadcast(i);
            }

            // Posted even when the list is null, so the load loop continues after a failed fetch.
            provider.loaderHandler.postDelayed(provider.loadTask, page);
            return;
        } else if (msg.what == 1) {
            final MatchResult matchResult = (MatchResult) msg.obj;
            int currentTime = 0;
            int appCount = 0;
            if (matchResult != null && matchResult != null && matchResult.getPositions() != null) {
                currentTime = matchResult.getPositions()[0] * 1000;
                // The second position becomes the prompt count; when there are no positions the
                // count stays 0.
                appCount = matchResult.getPositions()[1];
            }

            if (matchResult != null && matchResult.getSegments() != null) {
                List result = matchResult.getSegments();
                provider.processHotwords(result);
            }

            // The count is stored and broadcast only when it differs, so repeats of the same count
            // send nothing.
            if (PromptDao.executionCount != appCount) {
                PromptDao.executionCount = appCount;
                //数据有变化
                Intent i = new Intent(HiBroadcastReceiver.ACTION_PROMPT_COUNT_CHANGED);
                AppContextHolder.getAppContext().sendBroadcast(i);
            }
        } else if (msg.what == 2) {
            // 3 * 24 * 60 * 60 * 1000 = 259200000 ms, three days, before HotWordUpdateTask runs
            // again.
            provider.loaderHandler.postDelayed(provider.refreshTask, 3 * 24 * 60 * 60 * 1000L);
        }
    }
}
