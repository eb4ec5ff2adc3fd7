/*
 * ContentObserver that, on every change notification, self-caused or not, makes the application's
 * model reload with all three flags false; the notification arrives on the handler given.
 */
package com.nd.hilauncherdev.launcher;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 内容变化观察者
 * 内容变化时通知 model 重新加载
 */
class SettingsObserver extends ContentObserver {
    final BaseLauncherApplication application;

    SettingsObserver(BaseLauncherApplication application, Handler handler) {
        super(handler);
        this.application = application;
    }

    @Override
    public void onChange(boolean selfChange) {
        application.model.reload(application, false, false, false);
    }
}
