/*
 * Reacts to tab switches by asking the pager to load the local tab whenever position 1 becomes
 * current; switching to tab 0 triggers nothing.
 */
package com.baidu.dx.personalize.lock;


/**
 * 页面切换监听
 *
 */
class PageChangeListener implements com.nd.hilauncherdev.framework.view.PageChangeListener {

    final LockMainView mainView;

    PageChangeListener(LockMainView mainView) {

        this.mainView = mainView;
    }

    @Override
    public void onPageChanged(int position) {
        if (position == 1) {
            mainView.viewPager.loadPage(position);
        }
    }

}
