/*
 * Handler thread for carousel scheduling that lowers its own priority to background before its
 * message loop begins.
 */
package com.nd.hilauncherdev.widget.carousel;

import android.os.HandlerThread;
import android.os.Process;

/**
 * 后台处理线程
 */
public class CarouselThread extends HandlerThread {

    public CarouselThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        // This must run inside run, because setThreadPriority without a thread id applies to the
        // calling thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
