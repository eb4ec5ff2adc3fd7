package com.baidu.dx.personalize.lock.dxlock;

import com.nd.hilauncherdev.theme.model.BaseThemeItem;

public class LockItem extends BaseThemeItem {
    public String packageName = "";
    public boolean selected = false;

    public String appName;

    LockItem(String packageName) {
        this.packageName = packageName;
    }

}
