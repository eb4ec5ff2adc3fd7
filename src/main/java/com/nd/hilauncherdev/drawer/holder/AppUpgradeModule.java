/*
 * Runs each registered upgrade sub-module when the launcher starts, at most once per stored day.
 * The due-check and the timestamp update happen together under the class lock, so a second start
 * on the same day returns early. Each module then starts its own background work through
 * UpgradeStarter.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.TimeUtils;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户App升级功能模块
 */
public class AppUpgradeModule implements LauncherStartListener {

    /**
     * Holds AppUpgradeManager and RecommendManager, started in that order.
     */
    private List modules;
    private static AppUpgradeModule instance;

    private AppUpgradeModule() {
        modules = new ArrayList();
        modules.add(AppUpgradeManager.getInstance());
        modules.add(RecommendManager.getInstance());
    }

    /**
     * Creation is guarded by the class lock, which onLauncherStart also uses.
     */
    public static AppUpgradeModule getInstance() {
        synchronized (AppUpgradeModule.class) {
            if (null == instance) {
                instance = new AppUpgradeModule();
            }
        }
        return instance;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onLauncherStart(Context context) {
        synchronized (AppUpgradeModule.class) {
            // The time is recorded before any module runs, so a run that fails is not retried
            // until the next day.
            if (!isUpgradeDue())
                return;
            markUpgradeChecked();
        }

        if (null == modules || modules.isEmpty())
            return;

        //对于 modules 中所管理的升级子模块，进行相应的升级任务处理
        for (int index = 0; index < modules.size(); index++) {
            // Each entry must implement UpgradeStarter, or this cast throws.
            UpgradeStarter module = (UpgradeStarter) modules.get(index);
            if (null == module)
                continue;

            module.startUpgrade(context);
        }

    }

    /**
     * 启动App升级模块
     */
    public void startModules(Context context) {
        onLauncherStart(context);
    }

    /**
     * 判断当前是否满足升级条件，如果允许升级，则返回true
     *
     * @return
     */
    private boolean isUpgradeDue() {
        long lastPerformTime = LauncherPrefs.getInstance().getDrawerRecommendDataLastPerformTime();
        // A stored time of 0, or one before today's start, means the upgrade is due. A time at or
        // after today's start means it is not.
        if (lastPerformTime != 0 && lastPerformTime >= TimeUtils.currentDayStart()) {
            return false;
        }

        return true;
    }

    /**
     * 将升级时间更新到 SharedPreferences 中
     */
    private void markUpgradeChecked() {
        LauncherPrefs.getInstance().setDrawerRecommendDataLastPerformTime();
    }

}
