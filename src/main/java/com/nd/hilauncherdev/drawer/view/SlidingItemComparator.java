/*
 * Orders SlidingController items by ascending getProgress value; compare casts both arguments, so
 * every element must be a SlidingController.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

import java.util.Comparator;

class SlidingItemComparator implements Comparator {
	final DrawerSlidingView slidingView;

	SlidingItemComparator(DrawerSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SlidingController) o1,
				(SlidingController) o2);
	}

	public int compareItems(SlidingController one,  SlidingController two) {
		// For progress values 3 and 7 the result is -4, so the item with progress 3 sorts first.
		return one.getProgress() - two.getProgress();
	}
}
