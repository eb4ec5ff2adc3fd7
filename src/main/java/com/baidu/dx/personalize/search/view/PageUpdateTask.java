/*
 * Runs on the UI thread after a PageLoadTask posts it, and hands the fetched PagedResult and the
 * load task's page view to SearchApplePageView.deliverResult.
 */
package com.baidu.dx.personalize.search.view;

import com.nd.hilauncherdev.online.model.page.PagedResult;

/**
     * 更新UI任务
     */
    class PageUpdateTask implements Runnable
    {
        final PageLoadTask task;
        private final PagedResult result;

        PageUpdateTask(PageLoadTask task, PagedResult result)
        {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run()
        {
            SearchApplePageView.deliverResult(task.pageView, result);
        }
    }
