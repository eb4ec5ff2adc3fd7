/*
 * Fetches a page of results through SearchApplePageView.fetchData, then posts a PageUpdateTask to
 * the view so the result is delivered on the UI thread.
 */
package com.baidu.dx.personalize.search.view;

import com.nd.hilauncherdev.online.model.page.PagedResult;

/**
     * 加载任务
     */
    class PageLoadTask implements Runnable {
        final SearchApplePageView pageView;

        PageLoadTask(SearchApplePageView pageView) {
            this.pageView = pageView;
        }

        @Override
        public void run() {
            PagedResult result = pageView.fetchData();
            pageView.post(new PageUpdateTask(this, result));
        }
    }
