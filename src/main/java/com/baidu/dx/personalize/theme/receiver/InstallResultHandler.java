package com.baidu.dx.personalize.theme.receiver;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the result of a theme install (the message's "message") as a notification, on the main
 * thread.
 */
class InstallResultHandler extends Handler {

    private final PandaSpaceThemeReceiver receiver;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so this must be
     * built on the main thread.
     */
    InstallResultHandler(PandaSpaceThemeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message without "message" passes null text.
        receiver.showInstallNotification(msg.getData().getString("message"));
    }
}
