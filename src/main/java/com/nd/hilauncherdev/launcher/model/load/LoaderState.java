package com.nd.hilauncherdev.launcher.model.load;

/**
 * Whether a load has been asked to stop. A stopped load binds nothing more.
 */
public class LoaderState {

    /**
     * volatile, so the load and main threads see a stop without taking a lock.
     */
    private volatile boolean stopped;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }
}
