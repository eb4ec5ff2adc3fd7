/*
 * Invalidates the activity's scaled workspace, then sends a message, kept in pendingMessage, to
 * the dismiss handler. That handler closes the progress dialog and enables clicks.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

class MoveDeskRefreshRunnable implements Runnable {
    final MoveDeskRefreshHandler parent;

    MoveDeskRefreshRunnable(MoveDeskRefreshHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scaleWorkspace.invalidate();

        parent.activity.pendingMessage = parent.activity.dismissHandler
                .obtainMessage();
        parent.activity.dismissHandler.sendMessage(parent.activity.pendingMessage);
    }
}
