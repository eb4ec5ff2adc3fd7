/*
 * Single entry point that AppUpgradeModule calls on each registered sub-module.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

/**
 * 用户App升级子模块功能升级接口
 */
public interface UpgradeStarter {

    public abstract void startUpgrade(Context context);

}
