package com.nd.hilauncherdev.framework.view;

/**
 * 半秒一次: 提示文字后的省略号多一个点, 然后重画
 */
class DotsRunnable implements Runnable {

    private final WarningInfoTextView view;

    DotsRunnable(WarningInfoTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.advanceDots();
        view.scheduled = false;
        // invalidate() must be called on the UI thread, so post this to the view's handler.
        view.invalidate();
    }
}
