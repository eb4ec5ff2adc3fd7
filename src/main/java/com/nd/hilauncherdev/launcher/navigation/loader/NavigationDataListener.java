/*
 * Callback handed the list of navigation tabs after they load.
 */
package com.nd.hilauncherdev.launcher.navigation.loader;

import java.util.List;

public interface NavigationDataListener {
    public void onTabsLoaded(List tabs);
}
