/*
 * Thread body started by loadData that requests the layout's current pageIndex with its pageSize.
 */
package com.baidu.dx.personalize.lock;

class PageLoader implements Runnable {

    final LockBestListLayout owner;

    PageLoader(LockBestListLayout owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestPage(owner.pageIndex, owner.pageSize);
    }
}
