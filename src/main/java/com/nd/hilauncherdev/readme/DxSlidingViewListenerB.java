package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.readme.slide.ReadMeCallback;

class DxSlidingViewListenerB implements ReadMeCallback {
	
	/**
	 * Kept so the callback can reach its sliding view.
	 */
	final DxReadMeSlidingView slidingView;

    DxSlidingViewListenerB(DxReadMeSlidingView v){
    	slidingView = v;
    }

}
