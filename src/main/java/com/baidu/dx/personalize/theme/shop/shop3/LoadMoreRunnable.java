/*
 * Runs on a fresh thread started from AuthorPageAdapter.getView: it clears the owner's initialized
 * flag, then fetches the page after owner.pageIndex with the owner's page size.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

class LoadMoreRunnable implements Runnable {
    final AuthorPageAdapter adapter;

    LoadMoreRunnable(AuthorPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.owner.initialized = false;
        adapter.owner.fetchPage(adapter.owner.pageIndex + 1, adapter.owner.pageSize);
    }
}
