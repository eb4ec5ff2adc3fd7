package com.nd.hilauncherdev.drawer.view;

/**
 * 搜索结果所在的文件夹打开后，取消抽屉中的高亮
 */
class ResultViewHolder implements Runnable {

    final DrawerMainView drawerView;

    ResultViewHolder(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void run() {
        // Only clears the highlight. The list is neither reloaded nor reordered.
        drawerView.mSlidingView.clearSelection();
    }
}
