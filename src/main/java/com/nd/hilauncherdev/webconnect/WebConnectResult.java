package com.nd.hilauncherdev.webconnect;

/** The outcome of a TaskExecutor run or a WebConnectManager request. */
public class WebConnectResult {
    public ExecuteStatus status;
    public ConnectState state;
    public Throwable error;

    /**
     * Package-private, so only this package creates results; error is non-null only when the task
     * threw.
     */
    WebConnectResult(ExecuteStatus status, ConnectState state, Throwable error) {
        this.status = status;
        this.state = state;
        this.error = error;
    }
}
