/*
 * First button of the no-root screen-capture overlay. It switches the capture float view into
 * no-root mode with showNoRoot(true), then shows a tip toast; both use the outer handler's context
 * field set by enable().
 */
package com.nd.hilauncherdev.app;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.sec.android.app.screencapture.ScreenCaptureFloatView;
import com.wallpaper.locker.app.R;

/**
 * 执行截屏
 */
class ScreenshotFloatClickListener implements View.OnClickListener {
    final LauncherActionHandler outer;

    ScreenshotFloatClickListener(LauncherActionHandler outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        ScreenCaptureFloatView.getInstance(this.outer.context).showNoRoot(true);
        ToastNotifications.showToast(this.outer.context,
                R.string.menu_sec_one_key_screenshot_tip_noroot_tips);
    }
}
