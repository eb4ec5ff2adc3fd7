/*
 * Shows toasts for messages sent to SystemToggler.handler: a what-0 message carries the Context in
 * obj and a string resource id in arg1; other codes are ignored.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ToastNotifications;

/**
 * 系统切换操作完成后显示提示信息
 * 
 */
class ToggleMessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastNotifications.showToast((Context) msg.obj, msg.arg1);
                break;
        }
        super.handleMessage(msg);
    }
}
