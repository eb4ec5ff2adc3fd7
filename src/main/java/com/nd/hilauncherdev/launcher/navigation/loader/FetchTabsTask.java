/*
 * Wraps a NavigationDataManager so that its network fetch can run as a Runnable task.
 */
package com.nd.hilauncherdev.launcher.navigation.loader;

class FetchTabsTask implements Runnable {
    final NavigationDataManager loader;

    FetchTabsTask(NavigationDataManager data){
        loader = data;
    }

    @Override
    public void run() {
        loader.fetchFromNetwork();
    }
}
