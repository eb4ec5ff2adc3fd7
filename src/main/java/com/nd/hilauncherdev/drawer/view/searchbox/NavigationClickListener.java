/*
 * Click handler for NavigationHotwordCloudBox. With a network available and no throttling it
 * starts a NavigationLoadTask; with no network it shows the error state.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final NavigationHotwordCloudBox cloudBox;

    NavigationClickListener(NavigationHotwordCloudBox cloudBox)
    {
	this.cloudBox = cloudBox;
    }
    
    @Override
    public void onClick(View v) {
	if (this.cloudBox.isNetworkAvailable(this.cloudBox.context)) {
	    // A throttled click changes nothing and starts no load.
	    if (this.cloudBox.isRequestThrottled()) {
		return;
	    }

	    new NavigationLoadTask(this.cloudBox).execute(new Integer[0]);
	} else {
	    this.cloudBox.showErrorState();
	}
    }

}
