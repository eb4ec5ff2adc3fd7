package com.nd.hilauncherdev.framework.view.draggersliding.page;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

/**
 * A sliding page that can be marked as selected, for example to flag one page among several.
 */
public interface FlaggedDraggerSliding extends SlidingPage {

	public void setSelected(boolean selected);
	
	public boolean isSelected();
}
