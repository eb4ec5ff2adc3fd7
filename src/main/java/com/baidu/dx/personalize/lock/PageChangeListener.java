package com.baidu.dx.personalize.lock;

import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;

/**
 * 页面切换监听
 *
 */
class PageChangeListener implements OnPageSelectedListener {

    final LockMainView mainView;

    PageChangeListener(LockMainView mainView) {

        this.mainView = mainView;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            mainView.viewPager.loadPage(position);
        }
    }

}
