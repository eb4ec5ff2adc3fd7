package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nineoldandroids.animation.Animator;

/**
 * 抽屉中删除可卸载的应用：图标淡出后询问卸载
 */
class DrawerUninstallAnimListener implements Animator.AnimatorListener {
    final ShortcutMenuPopup owner;
    private final DrawerMainView drawerView;
    private final DrawerItem item;

    DrawerUninstallAnimListener(ShortcutMenuPopup popup, DrawerMainView view, DrawerItem item) {
        owner = popup;
        this.drawerView = view;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs only when the fade ends. A cancelled animation does not reach the drawer.
        drawerView.onAppUninstalled(item);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
