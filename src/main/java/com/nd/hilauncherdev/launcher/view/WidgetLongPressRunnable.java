/*
 * Runs as a delayed long-press check for a LauncherAppWidgetHostView. It fires performLongClick
 * only if the view is still attached, focused, not reattached since saveAttachCount, and has no
 * long press already pending.
 */
package com.nd.hilauncherdev.launcher.view;

class WidgetLongPressRunnable implements Runnable {
    final LauncherAppWidgetHostView hostView;
    private int attachCount;

    WidgetLongPressRunnable(LauncherAppWidgetHostView hostView) {
        this.hostView = hostView;
    }

    @Override
	public void run() {
        if ((this.hostView.getParent() != null) && this.hostView.hasWindowFocus()
                && (this.attachCount == this.hostView.getAttachCount())
                && !this.hostView.longPressPending) {
            // The pending flag is set only when the long click is consumed.
            if (this.hostView.performLongClick()) {
                this.hostView.longPressPending = true;
            }
        }
    }

    /**
     * Call this when the press is posted; otherwise run compares against 0.
     */
    public void saveAttachCount() {
        this.attachCount = this.hostView.getAttachCount();
    }
}
