/*
 * Decides once per process whether this install falls in the group that gets a gated behaviour,
 * based on a stored abtest flag. The first shouldApply call reads the flag. A new install with
 * version code 5210 and no flag (-1) draws a flag and saves it together with version 5210.
 * shouldApply then holds only when the flag is 0 and the stored version is 5210.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;

import java.util.Random;

public class VersionGate {
    /** customized config value */
    private static int configValue;
    
    private static int randomRange = 100;

    private static boolean initialized = false;

    private static VersionGate INSTANCE = new VersionGate();
		
    private VersionGate() {};
    public static VersionGate getInstance() {
        return INSTANCE;
    }
    /**
     * initialized is static and set before the read, so later calls in the same process reuse
     * configValue even if the preference changes.
     */
    private void initConfigValue(Context context) {
        if (!initialized) {
            initialized = true;
            configValue = LauncherPrefs.getInstance().getAbtestFlag();
            if (configValue == -1
                    && DataChangeNotifier.isNewInstall(context)
                    && getVersionCode(context) == 5210) {
                // nextInt(100) yields 0 to 99 and only 0 passes isConfigZero, so about one
                // qualifying install in a hundred is picked. Other installs with no flag keep -1
                // and never pass.
                configValue = new Random().nextInt(randomRange); // 生成一个随机数
                LauncherPrefs.getInstance().setAbtestFlag(configValue);// 存到preference
                LauncherPrefs.getInstance().setAbtestVersion(5210);
            }            
        }
    }
    /** 开关是否打开 */
    private boolean isConfigZero(Context context) {
        initConfigValue(context);
        return configValue == 0;
    }
    
    /** 获取版本号，数字类型 */
    private int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);//需要在AndroidManifest.xml文件中定义versionCode，否则获取不到数字的版本号。
            return pi.versionCode;
        } catch (Exception e) {
            // A failed lookup gives 0, which never equals 5210, so no flag is drawn.
            return 0;
        }
    }
    
    /**
     * Both conditions must hold: a flag of 0 saved under any other version does not pass.
     */
    public boolean shouldApply(Context context) {
        return  isConfigZero(context)
                && LauncherPrefs.getInstance().getAbtestVersion() == 5210;
    }

}
