/*
 * Runs tasks off the calling thread through static pools that are created on first use. There are
 * three separate single-thread executors, and each runs its own tasks one at a time in submission
 * order. Tasks on different single executors may still run at the same time as each other. Both
 * execute and runInBackground forward to the shared cached pool.
 */
package com.nd.hilauncherdev.kitset.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {
    private static ExecutorService singleExecutor;
    private static ExecutorService secondSingleExecutor;
    private static ExecutorService cachedExecutor;
    private static ExecutorService thirdSingleExecutor;

    public static void executeSingle(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newFixedThreadPool(1);
        }
        singleExecutor.execute(runnable);
    }

    public static void executeSecondSingle(Runnable runnable) {
        if (secondSingleExecutor == null) {
            secondSingleExecutor = Executors.newFixedThreadPool(1);
        }
        secondSingleExecutor.execute(runnable);
    }

    public static void executeCached(Runnable runnable) {
        if (cachedExecutor == null) {
            // A cached pool starts threads as needed and reuses idle ones, so tasks submitted here
            // have no ordering between them.
            cachedExecutor = Executors.newCachedThreadPool();
        }
        cachedExecutor.execute(runnable);
    }

    public static void executeThirdSingle(Runnable runnable) {
        if (thirdSingleExecutor == null) {
            thirdSingleExecutor = Executors.newFixedThreadPool(1);
        }
        thirdSingleExecutor.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        executeCached(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        executeCached(runnable);
    }
}
