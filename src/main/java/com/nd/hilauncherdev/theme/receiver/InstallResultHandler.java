package com.nd.hilauncherdev.theme.receiver;

import android.os.Handler;
import android.os.Message;

/**
 * 主题安装的结果(消息中的"message")在主线程上显示为通知
 */
class InstallResultHandler extends Handler {

    private final PandaSpaceThemeReceiver receiver;

    InstallResultHandler(PandaSpaceThemeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the looper this handler was created with. The text is null if the bundle has no
        // "message".
        receiver.showInstallNotification(msg.getData().getString("message"));
    }
}
