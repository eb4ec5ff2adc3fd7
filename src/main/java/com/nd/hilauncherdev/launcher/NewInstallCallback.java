/*
 * ItemFilter run on a first install. accept sets safe mode on the launcher and saves the install
 * time, the channel and the version code, also as the first version. It then calls
 * onHookBeforeLayout, marks that version as handled, saves the default screen and always returns
 * true.
 */
package com.nd.hilauncherdev.launcher;

import android.util.Log;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.launcher.config.ItemFilter;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * 新安装回调类
 * 在应用首次安装时调用，记录安装时间和版本信息
 */
class NewInstallCallback implements ItemFilter {
    final BaseLauncher launcher;

    NewInstallCallback(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean accept() {
        launcher.safeMode = true;
        Log.w("Launcher", "isNewInstall");
        LauncherPreferenceBase.getInstance().setInstallTime(System.currentTimeMillis());
        String channel = DeviceUtil.getChannel(launcher);
        LauncherPreferenceBase.getInstance().setChannel(channel, true);
        int versionCode = DeviceUtil.getVersionCode(launcher);
        LauncherPreferenceBase.getInstance().setVersionCode(versionCode, true);
        LauncherPreferenceBase.getInstance().setFirstVersionCode(versionCode);
        // The hook runs after the version code is saved and before it is marked as handled.
        launcher.onHookBeforeLayout();
        LauncherPreferenceBase.getInstance().setHandledVersionCode(versionCode);
        LauncherPreferenceBase.getInstance().setDefaultScreen(ScreenViewGroup.defaultScreen);
        return true;
    }
}
