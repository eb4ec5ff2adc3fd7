/*
 * ItemFilter run on an upgrade. When the stored version differs from the installed version code,
 * accept sets the launcher's recovering flag, saves the channel and version code, calls
 * onHookAfterLayout and marks the version as handled. It always returns false.
 */
package com.nd.hilauncherdev.launcher;

import android.util.Log;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.launcher.config.ItemFilter;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;

/**
 * 更新安装回调类
 * 在应用升级时调用，更新记录的版本信息
 */
class UpdateInstallCallback implements ItemFilter {
    final BaseLauncher launcher;

    UpdateInstallCallback(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean accept() {
        int versionCode = DeviceUtil.getVersionCode(launcher);
        // When the versions match, accept changes nothing.
        if (!LauncherPreferenceBase.getInstance().isCurrentVersion(versionCode)) {
            launcher.recovering = true;
            Log.w("Launcher", "isUpdateInstall");
            String channel = DeviceUtil.getChannel(launcher);
            LauncherPreferenceBase.getInstance().setChannel(channel, true);
            LauncherPreferenceBase.getInstance().setVersionCode(versionCode, true);
            launcher.onHookAfterLayout();
            LauncherPreferenceBase.getInstance().setHandledVersionCode(versionCode);
        }
        return false;
    }
}
