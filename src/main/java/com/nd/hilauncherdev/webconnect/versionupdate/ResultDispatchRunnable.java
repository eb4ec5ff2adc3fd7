/*
 * Runnable that passes one stored UpdateResult to a callback when it runs, so a result computed on
 * one thread can be delivered on another, such as through a handler.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

class ResultDispatchRunnable implements Runnable {
    final SoftUpdateManager owner;
    private final UpdateResultCallback callback;
    private final UpdateResult result;

    ResultDispatchRunnable(SoftUpdateManager owner, UpdateResultCallback callback, UpdateResult result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        this.callback.onResult(this.result);
    }
}
