package com.nd.hilauncherdev.framework.view.draggersliding.page;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

/**
 * A sliding page that can be marked as selected, for example to flag one page among several.
 */
public interface FlaggedDraggerSliding extends SlidingPage {

	public void setSelected(boolean selected);
	
	public boolean isSelected();

	/** Items dropped on one another here make or join a folder. */
	public void setAllowFolder(boolean allow);

	public boolean isAllowFolder();

	/** Items dragged from here may be deleted (the launcher's delete zone comes up). */
	public void setAllowDelete(boolean allow);

	public boolean isAllowDelete();
}
