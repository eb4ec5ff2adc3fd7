/*
 * Page model that adds three stored flags to a SlidingPageModel: selected, folder making and
 * deletion. The flags are only stored and read here, with no other logic, and the constructor
 * passes its grid arguments through to the superclass unchanged.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.page;

import java.util.List;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;

public class FlaggedDraggerSlidingItem extends SlidingPageModel implements FlaggedDraggerSliding {

	public FlaggedDraggerSlidingItem(int column, int row, int startSlot, int overSlot, List list) {
		super(column, row, startSlot, overSlot, list);
	}

	private boolean selected;

	private boolean allowFolder;

	/**
	 * Deletion starts enabled, while selected and allowFolder start false. A page therefore allows
	 * delete until setAllowDelete(false) is called.
	 */
	private boolean allowDelete = true;
	
	@Override
	public void setSelected(boolean selected){
		this.selected=selected;
	}
	
	@Override
	public boolean isSelected(){
		return selected;
	}
	
	@Override
	public void setAllowFolder(boolean allow) {
		allowFolder = allow;
	}

	@Override
	public boolean isAllowFolder() {
		return allowFolder;
	}

	@Override
	public void setAllowDelete(boolean allow) {
		allowDelete = allow;
	}

	@Override
	public boolean isAllowDelete() {
		return allowDelete;
	}

}
