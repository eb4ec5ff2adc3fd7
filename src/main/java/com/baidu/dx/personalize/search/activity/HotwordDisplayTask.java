/*
 * Runnable posted back through the activity's handler. It hides the network error view, shows the
 * hotword view and hands that view the loaded keyword list.
 */
package com.baidu.dx.personalize.search.activity;

import android.view.View;

import com.nd.hilauncherdev.online.model.page.PagedResult;

class HotwordDisplayTask implements Runnable {

    private final PagedResult result;
    final HotwordLoadTask task;

    HotwordDisplayTask(HotwordLoadTask task, PagedResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.activity.netErrorView.setVisibility(View.GONE);
        task.activity.hotwordView.setVisibility(View.VISIBLE);

        task.activity.hotwordView.setHotwords(result.items);
    }
}
