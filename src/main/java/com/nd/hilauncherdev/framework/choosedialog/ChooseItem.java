/*
 * Pairs a ShortcutInfo with a ticked flag for one grid cell; sliding does nothing, and
 * isSlideEnabled is true only for type 1 items, which ChooseItemComparator uses for ordering.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class ChooseItem implements SlidingController {

	public ShortcutInfo appInfo;
	public boolean selected = false;
	
	@Override
	public void setSlideAmount(int amount) {
	}
	
	@Override
	public int getProgress() {
		return 0;
	}
	
	@Override
	public boolean isSlideEnabled() {
		if (appInfo != null) {
			int itemType = appInfo.itemType;
			return itemType == 1;
		}
		return false;
	}

}
