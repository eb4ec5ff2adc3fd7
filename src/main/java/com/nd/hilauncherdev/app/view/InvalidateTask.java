/*
 * Runnable posted by IconLoadTask to redraw that task's view on the posting handler's thread.
 */
package com.nd.hilauncherdev.app.view;

class InvalidateTask implements Runnable {
    final IconLoadTask task;

    InvalidateTask(IconLoadTask task) {
        this.task = task;
    }

    public void run() {
        task.view.invalidate();
    }
}
