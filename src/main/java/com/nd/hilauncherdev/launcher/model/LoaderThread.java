/*
 * Runs one load-and-bind pass for the launcher model on its own thread. It first joins any
 * previous loader thread, then performs two steps, workspace load or bind and dockbar bind,
 * ordered by the callbacks' isBindFirst. Between steps it adjusts thread priority, and at the end
 * clears the loader's reference under the model lock and posts a GC request to the model handler.
 * Stopping is cooperative through the LoadTask's stopped flag.
 */
package com.nd.hilauncherdev.launcher.model;

import android.content.Context;
import android.os.Process;
import android.util.Log;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.model.load.LoadTask;
import com.nd.hilauncherdev.launcher.model.load.ModelCallbacks;

class LoaderThread extends Thread {

    final LauncherLoader loader;

    private Context context;
    private Thread waitThread;
    private boolean launching;
    private boolean skipFinish; // 为true时跳过bindItems
    private boolean bindOnly; // 是否只进行bind操作

    /**
     * Built in the constructor from the model's workspace data source and DockbarManager;
     * requestStop sets and dumpState reads its stopped flag.
     */
    private LoadTask task;

    private boolean loadAndBindStepFinished;

    boolean isLaunching() {
        return launching;
    }

    LoaderThread(LauncherLoader loader, Context context, Thread waitThread, boolean launching, boolean skipFinish, boolean bindOnly) {
        this.loader = loader;
        this.context = context;
        this.waitThread = waitThread;
        this.launching = launching;
        this.skipFinish = skipFinish;
        this.bindOnly = bindOnly;
        this.task = new LoadTask(loader.model, loader.model.workspace.getDataSource(), DockbarManager.getInstance(), context);
    }

    private void waitForWaitThread() {
        // 等待之前的线程结束
        Thread toWaitOn = waitThread;
        if (toWaitOn != null) {
            boolean done = false;
            // Keeps joining after an interrupt, so run never proceeds while the previous loader is
            // still alive.
            while (!done) {
                try {
                    toWaitOn.join();
                    done = true;
                } catch (InterruptedException ex) {
                    // No problem
                }
            }
            // Dropping the reference lets the finished thread be collected.
            waitThread = null;
        }
    }

    @Override
    public void run() {
        waitForWaitThread();

        boolean isLoadingBeforbinding = true;
        ModelCallbacks cb = loader.model.callbacks;
        // When callbacks ask to bind first, the dockbar bind runs before the workspace step;
        // otherwise the workspace is loaded first.
        if (cb != null && cb.isBindFirst())
            isLoadingBeforbinding = false;

        synchronized (loader.model.lock) {
            // A launching pass runs its first step at default priority and then drops to
            // background; other passes stay in the background throughout.
            Process.setThreadPriority(!launching ? Process.THREAD_PRIORITY_BACKGROUND
                    : Process.THREAD_PRIORITY_DEFAULT);
        }

        // 根据callbacks决定先加载workspace还是先bindItems
        if (isLoadingBeforbinding) {
            loadOrBindWorkspace();
        } else {
            bindItems();
        }

        synchronized (loader.model.lock) {
            if (launching) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
        }

        if (isLoadingBeforbinding) {
            bindItems();
        } else {
            loadOrBindWorkspace();
        }

        // Cleared so the thread no longer holds the context once its work is done.
        context = null;
        synchronized (loader.model.lock) {
            // Done under the model lock so other code checking loaderThread sees this thread as
            // gone.
            loader.loaderThread = null;
        }

        // Trigger a gc after loading is done.
        loader.model.handler.post(new GcRunnable(this));
    }

    public void requestStop() {
        synchronized (this) {
            // Sets the task's stopped flag; notify wakes any code waiting on this thread's
            // monitor.
            task.setStopped(true);
            this.notify();
        }
    }

    private void loadOrBindWorkspace() {

        // bindOnly skips loading and binds only if the workspace is already loaded, so a bind-only
        // pass before any load does nothing.
        if (!bindOnly) {
            Log.e("BaseLauncherModel", "start loadWorkspace and bindWorkspace");

            task.loadWorkspace(loader.model.workspace);

            task.bindWorkspace();
        } else {
            if (loader.model.workspace.isWorkspaceLoaded()) {
                Log.e("BaseLauncherModel", "start bindWorkspace");
                task.bindWorkspace();
            }
        }

    }

    private void bindItems() {
        if (!skipFinish) {
            // Marks the dockbar as not loaded before DockbarManager binds it through the task's
            // wrapped callbacks; skipFinish skips both.
            loader.model.dockbarLoaded = false;
            DockbarManager.getInstance().bind(task.wrapCallbacks(loader.model.callbacks), loader.model.handler, context);
        }

    }

    public void dumpState() {
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mContext=" + context);
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mWaitThread=" + waitThread);
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mIsLaunching=" + launching);
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mStopped=" + task.isStopped());
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mLoadAndBindStepFinished=" + loadAndBindStepFinished);
    }
}
