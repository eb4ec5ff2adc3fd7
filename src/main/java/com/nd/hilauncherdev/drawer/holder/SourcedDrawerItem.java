/*
 * Wraps an UpgradeAppInfo in a drawer item, holding it from construction and returning it
 * unchanged through getUpgradeInfo.
 */
package com.nd.hilauncherdev.drawer.holder;

import com.nd.hilauncherdev.drawer.item.DrawerItem;

public class SourcedDrawerItem extends DrawerItem {

    private UpgradeAppInfo source;

    public SourcedDrawerItem(UpgradeAppInfo source) {
        this.source = source;
    }

    public UpgradeAppInfo getUpgradeInfo() {
        return source;
    }
}
