/*
 * Runnable that has the NavigationDataManager load navigation tabs locally, from its cache or from
 * bundled assets.
 */
package com.nd.hilauncherdev.launcher.navigation.loader;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;

class LoadTabsTask implements Runnable{
    final NavigationDataManager loader;

    LoadTabsTask(NavigationDataManager data){
        loader = data;
    }

    @Override
    public void run() {
        // The cache is read only once this preference records a successful network pull; otherwise
        // the asset defaults are loaded.
        if (LauncherPrefs.getInstance().isNavigationPullDataSuccess()) {
            loader.loadFromCache();
        } else {
            loader.loadDefaultFromAssets();
        }
    }
}
