/*
 * Holds a sliding view reference for the ReadMeCallback interface and adds no behaviour of its
 * own.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.readme.page.ReadMeCallback;

class DxSlidingViewListenerB implements ReadMeCallback {
	
	final DxReadMeSlidingView slidingView;

    DxSlidingViewListenerB(DxReadMeSlidingView v){
    	slidingView = v;
    }

}
