/*
 * Base data holder for drawer entries. It adds a preview drawable, type code, size text, display
 * name, category and title to ItemInfo, and exposes ItemInfo's cellX and cellY through getters and
 * setters. Its SlidingController methods return fixed values: progress is 0, sliding is disabled
 * and slide amounts are ignored.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.ItemInfo;

/**
 * 抽屉item（包括开关、widget和快捷项）基类
 *
 */
public class DrawerItem extends ItemInfo implements SlidingController {
	protected Drawable preview;
    /** widget/开关类型**/
	protected int type; 
	/** widget默认大小**/
	protected String sizeText;
	/** 具体事项名字**/
	protected CharSequence displayName; 
	/** 分类**/
	protected int category;

	/**
	 * Starts as an empty string, so getTitle returns "" rather than null until setTitle is called.
	 */
	protected String title = "";
	
	
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getPreview() {
		return preview;
	}

	public void setPreview(Drawable preview) {
		this.preview = preview;
	}

	public int getCellX() {
		return cellX;
	}

	public void setCellX(int cellX) {
		this.cellX = cellX;
	}

	public int getCellY() {
		return cellY;
	}

	public void setCellY(int cellY) {
		this.cellY = cellY;
	}

	public String getSizeText() {
		return sizeText;
	}

	public void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public CharSequence getDisplayName() {
		return displayName;
	}

	public void setDisplayName(CharSequence displayName) {
		this.displayName = displayName;
	}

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
