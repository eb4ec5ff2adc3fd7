/*
 * Pushes the items of a finished paged load into the owning task's data view, marks it finished
 * and redraws it.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.nd.hilauncherdev.online.model.page.PagedResult;

class PagedResultRunnable implements Runnable {
    final DailyRecommendLoadTask task;
    private final PagedResult result;

    PagedResultRunnable(DailyRecommendLoadTask task, PagedResult pagedResult) {
        this.task = task;
        result = pagedResult;
    }

    public void run() {
        task.owner.dataView.setItems(this.result.items);
        // This is set before update so the redraw reflects it.
        task.owner.dataView.setFinished(true);
        task.owner.dataView.update();
    }
}
