/*
 * Runnable that holds a context and finished report text and passes both to
 * WebAppRequests.reportError when an executor runs it.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import com.nd.hilauncherdev.webapp.loader.WebAppRequests;

class FeedbackSendTask implements Runnable {

	private final Context appContext;
	private final String reportText;
	
	FeedbackSendTask(Context appContext, String reportText){
		this.appContext = appContext;
		this.reportText = reportText ;
	}
	
	@Override
	public void run() {
		WebAppRequests.reportError(appContext, reportText);
	}

}
