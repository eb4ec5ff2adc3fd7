/*
 * Receives the end of a progress run: ProgressHandler calls onFinished when it completes and
 * onCancelled when it is cancelled.
 */
package com.nd.hilauncherdev.myphone.appmanager;

public interface ProgressCallback {
	public void onFinished();
	public void onCancelled();
}
