package com.nd.hilauncherdev.launcher.view.icon.cache;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Saves of cached icon files, run one at a time off the caller's thread. A save whose key is
 * already waiting is dropped, so one icon is written once per burst of requests.
 */
public class IconSaveQueue {

    private static IconSaveQueue instance;

    private final Set<String> pending = new HashSet<String>();

    public static synchronized IconSaveQueue getInstance() {
        if (instance == null) {
            instance = new IconSaveQueue();
        }
        return instance;
    }

    public void enqueue(final String key, final Runnable task) {
        synchronized (pending) {
            // add returns false when the key is already waiting, so the new task is dropped, not
            // queued.
            if (!pending.add(key)) {
                return;
            }
        }
        ExecutorUtils.executeSecondSingle(new Runnable() {
            @Override
            public void run() {
                // The key is released before the task runs. A request that arrives during the
                // write is queued again and saves the newer state.
                synchronized (pending) {
                    pending.remove(key);
                }
                task.run();
            }
        });
    }
}
