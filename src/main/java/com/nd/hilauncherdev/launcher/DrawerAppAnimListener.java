/*
 * When the animation it listens to ends, hands the popup's current item to the drawer view as a
 * hidden app; the start, repeat and cancel callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nineoldandroids.animation.Animator;

class DrawerAppAnimListener implements Animator.AnimatorListener {
    final ShortcutMenuPopup owner;
    private final DrawerMainView drawerView;

    DrawerAppAnimListener(ShortcutMenuPopup popup, DrawerMainView view) {
        owner = popup;
        this.drawerView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The item is read from the popup at animation end, not at construction, and must be a
        // ShortcutInfo or the cast throws.
        drawerView.onAppHidden((ShortcutInfo) owner.item);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
