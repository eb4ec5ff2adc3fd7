/*
 * Matches drawer folders of type 6. removeLauncherItem uses it to find the folder view whose
 * contents hold upgradable apps.
 */
package com.nd.hilauncherdev.drawer.holder;

import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.ObjectFilter;

class UpgradeItemFilter implements ObjectFilter {

    final AppUpgradeManager manager;

    UpgradeItemFilter(AppUpgradeManager appupdatemanager) {
        manager = appupdatemanager;
    }

    @Override
    public boolean accept(Object obj) {
        // Anything that is not a DrawerFolder is rejected before the type check.
        return (obj instanceof DrawerFolder) && ((DrawerFolder) obj).getType() == 6;
    }
}
