/*
 * Runs as a delayed long-press check for a PandaWidgetViewContainer. It fires performLongClick
 * only if the container is still attached, focused, not reattached since saveAttachCount, and has
 * no long press already pending.
 */
package com.nd.hilauncherdev.launcher.view;

class ContainerLongPressRunnable implements Runnable {
    final PandaWidgetViewContainer container;
    private int attachCount;

    ContainerLongPressRunnable(PandaWidgetViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if ((container.getParent() != null) && container.hasWindowFocus()
                && (attachCount == container.getWindowAttachCount())
                && !container.longPressPending) {
            // The pending flag is set only when the long click is consumed.
            if (container.performLongClick()) {
                container.longPressPending = true;
            }
        }
    }

    /**
     * Call this when the press is posted; otherwise the attach count compared in run stays 0.
     */
    public void saveAttachCount() {
        attachCount = container.getWindowAttachCount();
    }
}
