/*
 * Callback with no arguments for a single tap.
 */
package com.nd.hilauncherdev.launcher.view;

public interface TapListener	{
	void onTap();
}
