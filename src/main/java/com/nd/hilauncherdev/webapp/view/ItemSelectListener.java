/*
 * Slide-start listener that ViewWebAppTab1 holds as selectListener; its click handler reads the
 * tapped view's tag and takes no further action.
 */
package com.nd.hilauncherdev.webapp.view;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

class ItemSelectListener implements OnSlideStartListener{

	final ViewWebAppTab1 tab;

	ItemSelectListener(ViewWebAppTab1 tab) {
		this.tab = tab;
	}

	@Override
	public void onItemClick(View view, int index, int positionInScreen, int screen, SlidingPage page) {
		view.getTag();
	}



}
