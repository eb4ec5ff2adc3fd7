/*
 * Callback the version-update guide view calls when its recommendation page reports completion.
 */
package com.nd.hilauncherdev.webconnect.versionupdate.view;

public interface UpdateListener {
	public void onComplete();
}
