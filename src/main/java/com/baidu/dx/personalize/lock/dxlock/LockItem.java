/*
 * One row of the lock-screen list: the package name, its display name, and whether it is the
 * chosen lock screen.
 */
package com.baidu.dx.personalize.lock.dxlock;

import com.nd.hilauncherdev.theme.module.ThemeModuleItem;

public class LockItem extends ThemeModuleItem {
    public String packageName = "";
    public boolean selected = false;

    public String appName;

    LockItem(String packageName) {
        this.packageName = packageName;
    }

}
