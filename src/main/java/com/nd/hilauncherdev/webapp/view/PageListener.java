/*
 * Callback pair through which the web view clients report that a page started and finished.
 */
package com.nd.hilauncherdev.webapp.view;

public interface PageListener {

	public void onPageFinished ();
	
	public void onPageStarted ();
	
}
