/*
 * HandlerThread that drops itself to background priority before its looper starts.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.HandlerThread;
import android.os.Process;

/**
 * 以后台优先级运行的HandlerThread
 */
public class PriorityHandlerThread extends HandlerThread {
	
	public PriorityHandlerThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		// setThreadPriority changes the calling thread, so it has to run here on the new thread
		// and not in the constructor.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}

}
