/*
 * Receives each result through onResult and a separate completion signal through onComplete.
 */
package com.nd.hilauncherdev.wallpaper.swapwallpaper.callback;

public interface SwapCallback {

	public abstract void onResult(Object result);

	public abstract void onComplete();

}
