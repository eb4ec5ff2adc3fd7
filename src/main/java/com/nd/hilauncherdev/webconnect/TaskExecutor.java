package com.nd.hilauncherdev.webconnect;

/**
 * Runs a network task on the calling thread and reports whether it ended normally: status
 * FAILED when the task threw.
 */
public class TaskExecutor {

    /**
     * Stateless, so one shared instance serves every caller and every thread.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public WebConnectResult execute(Runnable task) {
        try {
            // Runs on the caller's thread, so a long task blocks that thread.
            task.run();
            return new WebConnectResult(ExecuteStatus.SUCCEED, ConnectState.SUCCEED, null);
        } catch (RuntimeException e) {
            return new WebConnectResult(ExecuteStatus.FAILED, ConnectState.FAILED, e);
        }
    }
}
