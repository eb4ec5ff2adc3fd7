package com.nd.hilauncherdev.webconnect;

/** How a TaskExecutor run ended. */
public enum ExecuteStatus {
    /**
     * FAILED with a non-null error means the task threw; without an error, there was no network.
     */
    SUCCEED, FAILED
}
