/*
 * Plain data for one app entry that meets SlidingController with fixed answers: progress is always
 * 0, sliding is disabled and slide amounts are ignored.
 */
package com.nd.hilauncherdev.online.model.item;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

/**
 * App item info.
 * 
 */
public class AppItemInfo implements SlidingController {

	public int order = 0;
	public int type;
    public String packageName ;
    public String className;
    public String label;

    @Override
	public int getProgress() {
		return 0;
	}

	@Override
	public void setSlideAmount(int amount) {

	}

    @Override
    public boolean isSlideEnabled() {
        return false;
    }
}
