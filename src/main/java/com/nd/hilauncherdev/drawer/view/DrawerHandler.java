package com.nd.hilauncherdev.drawer.view;

import android.os.Handler;
import android.os.Message;

/**
 * 抽屉界面的UI线程消息：0 分类已重置，1 列表已重建，2 已完成分类；列表数据已由后台任务填好
 */
class DrawerHandler extends Handler {

    final DrawerMainView drawerView;

    DrawerHandler(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    /**
     * Every message, whatever its what value, dismisses the progress dialog if it is showing and
     * then reloads the sliding view.
     */
    @Override
    public void handleMessage(Message msg) {
        if (drawerView.progressDialog != null && drawerView.progressDialog.isShowing()) {
            drawerView.progressDialog.dismiss();
        }
        if (drawerView.mSlidingView != null) {
            drawerView.mSlidingView.reload();
        }
    }
}
