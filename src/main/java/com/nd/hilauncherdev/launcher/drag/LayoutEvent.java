package com.nd.hilauncherdev.launcher.drag;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one layout change after a delay; while it waits the event is pending, and a reset drops it.
 */
public class LayoutEvent implements Runnable {

    /**
     * Bound to the main looper, so the task runs on the UI thread whichever thread schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LayoutChangeListener task;

    private boolean pending;

    public void setTask(LayoutChangeListener task) {
        this.task = task;
    }

    /** Runs the task after delay ms, replacing a run already waiting. */
    public void schedule(long delay) {
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, delay);
    }

    public boolean isPending() {
        return pending;
    }

    public void reset() {
        handler.removeCallbacks(this);
        pending = false;
    }

    @Override
    public void run() {
        // Cleared before the task runs, so the task may schedule this event again and be pending
        // anew.
        pending = false;
        if (task != null) {
            task.onLayoutChange(this);
        }
    }
}
