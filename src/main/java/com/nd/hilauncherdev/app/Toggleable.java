/*
 * Contract for a keyed feature that callers switch on or off with a given delay.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;

public interface Toggleable {

	public abstract String getKey();

	/**
	 * 开启
	 */
	public abstract void enable(Context context, int delay);

	/**
	 * 关闭
	 */
	public abstract void disable(Context context, int delay);

}
