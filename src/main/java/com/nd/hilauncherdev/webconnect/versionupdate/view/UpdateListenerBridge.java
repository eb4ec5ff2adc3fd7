/*
 * Forwards the recommendation page's completion to the sliding view's UpdateListener, reading that
 * field at call time so a listener set later still gets it and a null one is skipped.
 */
package com.nd.hilauncherdev.webconnect.versionupdate.view;

import com.nd.hilauncherdev.readme.RecommendCompleteListener;

class UpdateListenerBridge implements RecommendCompleteListener {
	
	final VersionUpdateSlidingView slidingView;
	
	UpdateListenerBridge(VersionUpdateSlidingView view){
		this.slidingView = view;
	}

	@Override
	public void onComplete() {
		if(slidingView.updateListener != null){
			slidingView.updateListener.onComplete();
		}
	}

}
