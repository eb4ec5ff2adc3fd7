package com.sec.android.app.screencapture;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.wallpaper.locker.app.R;

/**
 * The capture button of the floating view: on release it hides the view, takes the screenshot off
 * the UI thread (the no-root way when the view was shown for no root) and then shows the view again,
 * with a toast when nothing was saved.
 */
class PasswordFocusListener implements View.OnTouchListener {
    final ScreenCaptureFloatView floatView;

    PasswordFocusListener(ScreenCaptureFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release acts, yet every event is consumed so the button keeps the whole
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Hidden before the capture so the floating view isn't in the picture.
            floatView.hide();
            // The handler is bound to the main looper because the toast and show() must not run on
            // the pool thread.
            final Handler ui = new Handler(Looper.getMainLooper());
            ExecutorUtils.executeCached(new Runnable() {
                @Override
                public void run() {
                    final boolean saved = floatView.noRoot
                            ? ResultScrollListener.captureFallback(floatView.context)
                            : ScreenshotSaver.getInstance().saveScreenshot(floatView.context);
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!saved) {
                                ToastNotifications.showToast(floatView.context, R.string.menu_sec_one_key_screenshot_tip_faile);
                            }
                            // Shown again whether or not the capture was saved.
                            floatView.show();
                        }
                    });
                }
            });
        }
        return true;
    }
}
