/*
 * A no-op SlidingController: its progress stays at zero, slide amounts are ignored, and sliding is
 * reported as disabled.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

public class DefaultSlidingItem implements SlidingController{

	@Override
	public int getProgress() {
		return 0;
	}

	@Override
	public void setSlideAmount(int newPos) {
		
	}
	
	@Override
	public boolean isSlideEnabled() {
		return false;
	}

}
