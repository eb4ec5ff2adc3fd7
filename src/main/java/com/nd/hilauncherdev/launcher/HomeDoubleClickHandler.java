package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

/**
 * 双击HOME切换画面：注册到桌面启动通知。
 * The launcher registers it for every start (type 0). Nothing in the app reports HOME presses to it
 * (Launcher.onNewIntent handles HOME itself), so a start has nothing to reset here.
 */
public class HomeDoubleClickHandler implements LauncherStartListener {

    /**
     * Created eagerly, so one instance serves every launcher start.
     */
    private static final HomeDoubleClickHandler instance = new HomeDoubleClickHandler();

    private HomeDoubleClickHandler() {
    }

    public static HomeDoubleClickHandler getInstance() {
        return instance;
    }

    @Override
    public int getType() {
        // Type 0 asks to be notified on every launcher start.
        return 0;
    }

    /**
     * Deliberately empty: nothing holds state that a start would need to reset.
     */
    @Override
    public void onLauncherStart(Context context) {
    }
}
