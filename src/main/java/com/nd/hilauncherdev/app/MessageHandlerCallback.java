/*
 * Turns messages from LauncherActionHandler's Handler into toasts, choosing the string by
 * msg.what. The Context comes from the outer handler's context field, which enable() sets.
 */
package com.nd.hilauncherdev.app;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.wallpaper.locker.app.R;

class MessageHandlerCallback implements Handler.Callback {

    final LauncherActionHandler outer;

    public MessageHandlerCallback(LauncherActionHandler outer) {
        this.outer = outer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 2, 3 and 5 map to their strings, but LauncherActionHandler posts only 6
        // (storage not mounted) and 7 (the device-model path of shutdown and reboot). A code with
        // no case shows nothing.
        switch (msg.what) {
            case 1: {
                ToastNotifications.showToast(outer.context, R.string.menu_sec_one_key_shutdown_tip);
                break;
            }
            case 2: {
                ToastNotifications.showToast(outer.context, R.string.menu_sec_one_key_restart_tip);
                break;
            }
            case 3: {
                ToastNotifications.showShortToast(outer.context,
                        R.string.menu_sec_one_key_screenshot_sec);
                break;
            }
            case 5: {
                ToastNotifications.showShortToast(outer.context,
                        R.string.menu_sec_one_key_screenshot_tip);
                break;
            }
            case 6: {
                ToastNotifications.showShortToast(outer.context, R.string.hint_sdcard_unavailable);
                break;
            }
            case 7: {
                ToastNotifications.showShortToast(outer.context, R.string.menu_sec_one_key_screenshot_tip_faile);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, per the
        // Handler.Callback contract.
        return false;
    }
}
