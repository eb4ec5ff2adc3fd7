package com.nd.hilauncherdev.framework.view.draggersliding.page;

import java.util.List;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;

/**
 * Page model that also carries a selected flag. The flag is not passed to the superclass and
 * starts as false.
 */
public class FlaggedDraggerSlidingItem extends SlidingPageModel implements FlaggedDraggerSliding {

	public FlaggedDraggerSlidingItem(int column, int row, int startSlot, int overSlot, List list) {
		super(column, row, startSlot, overSlot, list);
	}

	private boolean selected;
	
	@Override
	public void setSelected(boolean selected){
		this.selected=selected;
	}
	
	@Override
	public boolean isSelected(){
		return selected;
	}
	
}
