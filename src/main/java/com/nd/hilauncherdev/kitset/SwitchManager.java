package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;

/**
 * 远程下发的功能开关, 存在桌面配置里
 */
public class SwitchManager {

    private static final String KEY_APP_DISTRIBUTE = "switch_app_distribute";

    private static SwitchManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SwitchManager getInstance() {
        if (instance == null) {
            instance = new SwitchManager();
        }
        return instance;
    }

    /** 应用分发 */
    public void setAppDistribute(boolean on) {
        // commit() writes to disk before returning, blocking the calling thread.
        LauncherPrefs.getInstance().getPrefs().edit().putBoolean(KEY_APP_DISTRIBUTE, on).commit();
    }
}
