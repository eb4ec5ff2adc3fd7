package com.nd.hilauncherdev.drawer.view;

/**
 * 延时显示抽屉工具栏
 */
class CancelDialogListener implements Runnable {

    final DrawerMainView drawerView;
    private final boolean animated;
    private final boolean scrollToFirst;

    CancelDialogListener(DrawerMainView drawerView, boolean animated, boolean scrollToFirst) {
        this.drawerView = drawerView;
        this.animated = animated;
        this.scrollToFirst = scrollToFirst;
    }

    @Override
    public void run() {
        // scrollToFirst and animated are passed through exactly as they were given at
        // construction.
        drawerView.showToolbar(animated, scrollToFirst);
    }
}
