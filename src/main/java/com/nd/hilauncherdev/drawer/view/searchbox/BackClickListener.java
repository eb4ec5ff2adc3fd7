package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.DialogInterface;

/**
 * 加载框被关闭时取消详情加载
 */
class BackClickListener implements DialogInterface.OnDismissListener {

    final HotwordDetailInfoView view;

    BackClickListener(HotwordDetailInfoView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal of the loading dialog, not only when the user cancels it.
        view.downloadController.cancelLoad();
    }
}
