/*
 * Runnable posted by DXLauncherAppWidgetHostView after the long-press timeout. It performs the
 * long click only if the view still has a parent, has window focus, was not reattached since
 * recordAttachCount and has not already fired. It sets longPressTriggered when the click is
 * handled.
 */
package com.nd.hilauncherdev.dxwidget;

class LongPressChecker implements Runnable {
    final DXLauncherAppWidgetHostView view;

    private int attachCount;

    LongPressChecker(DXLauncherAppWidgetHostView view) {
        this.view = view;
    }

    public void run() {
        if (view.getParent() != null && view.hasWindowFocus()
                && attachCount == view.getWindowAttachCount() && !view.longPressTriggered) {
            if (view.performLongClick()) {
                view.longPressTriggered = true;
            }
        }
    }

    public void recordAttachCount() {
        attachCount = view.getWindowAttachCount();
    }
}
