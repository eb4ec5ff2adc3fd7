package com.nd.hilauncherdev.webconnect.versionupdate;

import java.util.Hashtable;

/**
 * 线程注册类，与外部接口进行线程注册、实现线程注销等 Singleton模式
 */
public class ThreadRegistry {
	private static ThreadRegistry instance = null;

	/**
	 * Maps a registration point to its thread. Hashtable synchronizes each single put, get and
	 * remove.
	 */
	private Hashtable threads;

	private ThreadRegistry() {
		threads = new Hashtable();
	}

	public static ThreadRegistry getInstance() {
		if (instance == null) {
			instance = new ThreadRegistry();
		}

		return instance;
	}

	/**
	 * 向线程注册器中注册线程
	 * 
	 * @param point
	 *            注册点（标识符）
	 * @param thread
	 *            线程
	 */
	public void putThread(Object point, Thread thread) {
		// Null points or threads are ignored. A second thread under the same point replaces the
		// first.
		if (point != null && thread != null) {
			threads.put(point, thread);
		}
	}

	/**
	 * 注销线程
	 * 
	 * @param point
	 *            注册点
	 * @param removed
	 *            是否从注册表中删除
	 */
	public void cancelThread(Object point, boolean removed) {
		// Interrupting only asks the thread to stop. With removed false the entry stays, and
		// getThread still returns it.
		if (threads != null) {
			Thread thread = getThread(point);
			if (thread != null) {
				thread.interrupt();
			}
			if (removed) {
				threads.remove(point);
			}
		}
	}

	/**
	 * 根据注册点获得线程 <br>
	 * 
	 * @param point
	 *            注册点
	 * @return 注册的线程
	 */
	public Thread getThread(Object point) {
		if (point != null && threads != null) {
			return (Thread) threads.get(point);
		} else {
			return null;
		}
	}

	/**
	 * 从线程注册器中删除线程
	 * 
	 * @param point
	 *            注册点
	 */
	public void removeThread(Object point) {
		if (point != null && threads != null) {
			threads.remove(point);
		}
	}
}
