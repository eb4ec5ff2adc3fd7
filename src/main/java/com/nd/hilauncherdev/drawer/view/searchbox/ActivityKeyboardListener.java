package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

/**
 * 详情页的返回按钮：关闭详情
 */
class ActivityKeyboardListener implements View.OnClickListener {

    final HotwordDetailInfoView view;

    ActivityKeyboardListener(HotwordDetailInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Closing goes through the view's listener. Nothing is hidden here directly.
        view.notifyListener();
    }
}
