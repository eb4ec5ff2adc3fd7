package com.baidu.dx.personalize.theme.shop.shop3;

class DailyLoadMoreRunnable implements Runnable {
    final DailyScrollListener listener;

    DailyLoadMoreRunnable(DailyScrollListener dailyScrollListener) {
        listener = dailyScrollListener;
    }

    public void run() {
    	listener.adapter.recomment.refreshing = false;
    	listener.adapter.recomment.loadMoreEnabled = false;
        listener.adapter.recomment.showDaily(listener.adapter.recomment.loadDaily(listener.adapter.recomment.pageIndex, 3));
    }
}
