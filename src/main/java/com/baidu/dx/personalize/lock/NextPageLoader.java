/*
 * Loader-thread task started by ScrollListener. It marks the layout as past its first page, so
 * later errors only hide the load-more panel, then requests page pageIndex + 1.
 */
package com.baidu.dx.personalize.lock;

class NextPageLoader implements Runnable {
    final ScrollListener listener;

    NextPageLoader(ScrollListener scrollListener) {

        this.listener = scrollListener;
    }

    @Override
    public void run() {
        this.listener.adapter.owner.firstPage = false;
        this.listener.adapter.owner.requestPage(this.listener.adapter.owner.pageIndex + 1,
                this.listener.adapter.owner.pageSize);
    }
}
