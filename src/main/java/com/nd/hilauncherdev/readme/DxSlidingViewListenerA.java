/*
 * Holds a sliding view reference for the ReadMeCallback interface and adds no behaviour of its
 * own.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.readme.page.ReadMeCallback;

class DxSlidingViewListenerA implements ReadMeCallback {
	
	final DxReadMeSlidingView slidingView;
	
    DxSlidingViewListenerA(DxReadMeSlidingView v){
	    this.slidingView = v;
    }

}
