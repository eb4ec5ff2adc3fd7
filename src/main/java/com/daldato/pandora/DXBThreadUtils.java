package com.daldato.pandora;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class DXBThreadUtils {

	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	/** Runs at once when called on the main thread, else posts it there. */
	public static void runOnUi(Runnable r) {
		// On the main thread the runnable has finished before this returns; from any other thread
		// it runs later and this returns at once.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			sMainHandler.post(r);
		}
	}
}
