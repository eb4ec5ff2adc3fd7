/*
 * Runs a FileInfoRunnable through the WebConnectManager singleton. If the request does not report
 * SUCCEED, it dismisses the activity's progress dialog. After a successful request, closing the
 * dialog is left to FileInfoRunnable.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import com.nd.hilauncherdev.webconnect.ConnectState;
import com.nd.hilauncherdev.webconnect.WebConnectManager;
import com.nd.hilauncherdev.webconnect.WebConnectResult;

class DownloadRunnable implements Runnable {
	final CaptureResultActivity activity;
	private final boolean openInBrowser;
	private final String url;

	DownloadRunnable(CaptureResultActivity activity, String url, boolean openInBrowser) {
		this.activity = activity;
		this.url = url;
		this.openInBrowser = openInBrowser;
	}
	
    public void run() {
    	WebConnectResult result = WebConnectManager.getInstance().request(new FileInfoRunnable(this, url, openInBrowser));
    	ConnectState state = result.state;
    	if (state != ConnectState.SUCCEED) {
    		// progressDialog can be null, so it is checked before dismissing.
    		if (activity.progressDialog != null) {
    			activity.progressDialog.dismiss();
    		}
    	}
    }
}
