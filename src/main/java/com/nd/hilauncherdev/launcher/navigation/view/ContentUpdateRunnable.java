/*
 * Carries a loaded item list to NavigationView.populateItems, so the rebuild runs on whatever
 * thread this Runnable is posted to.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import java.util.List;

/**
 * 更新View的内容
 */
class ContentUpdateRunnable implements Runnable {
    final NavigationView owner;
    private final List items;

    ContentUpdateRunnable(NavigationView view, List list) {
        owner = view;
        items = list;
    }

    @Override
    public void run() {
        owner.populateItems(items);
    }
}
