package com.baidu.dx.personalize.theme.shop.shop3;

class DailyLoadMoreRunnable implements Runnable {
    final DailyScrollListener listener;

    DailyLoadMoreRunnable(DailyScrollListener dailyScrollListener) {
        listener = dailyScrollListener;
    }

    public void run() {
    	listener.adapter.recomment.refreshing = false;
    	listener.adapter.recomment.loadMoreEnabled = false;
        // loadDate asks for three days ending at the given date, so each window starts three days earlier.
        listener.adapter.recomment.loadDate(listener.adapter.recomment.shiftDate(listener.adapter.recomment.currentDate, 3 * listener.adapter.recomment.pageIndex++));
    }
}
