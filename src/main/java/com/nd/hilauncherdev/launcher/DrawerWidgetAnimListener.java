/*
 * When the animation it listens to ends, passes the popup's current item to the drawer view as a
 * hidden drawer folder; the start, repeat and cancel callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nineoldandroids.animation.Animator;

class DrawerWidgetAnimListener implements Animator.AnimatorListener {
    final ShortcutMenuPopup owner;
    private final DrawerMainView drawerView;

    DrawerWidgetAnimListener(ShortcutMenuPopup popup, DrawerMainView view) {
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
        // The item is read from the popup at animation end and must be a DrawerFolder, else the
        // cast throws.
        drawerView.onFolderHidden((DrawerFolder) owner.item);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
