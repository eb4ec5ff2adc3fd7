/*
 * Serializable holder for a theme's name and id, with a position type, position id and attribute
 * value. These three start at ThemeConstants' none values (0) unless a constructor sets the
 * position.
 */
package com.nd.hilauncherdev.theme2;

import java.io.Serializable;

public class ThemeInfo implements Serializable {
	public String name;
	public int id;
	public int positionType;
	public int positionTypeId;
	public int attributes;
	
	public ThemeInfo() {
		super();
		this.name = null;
		// The no-argument form marks an unset theme with id -1 and a null name.
		this.id = -1;
		this.positionType = ThemeConstants.positionNone;
		this.positionTypeId = ThemeConstants.positionNone;
		this.attributes = ThemeConstants.attrNone;
	}

	public ThemeInfo(String name, int id) {
		super();
		this.name = name;
		this.id = id;
		this.positionType = ThemeConstants.positionNone;
		this.positionTypeId = ThemeConstants.positionNone;
		this.attributes = ThemeConstants.attrNone;
	}

	public ThemeInfo(String name, int id, int positionType, int positionTypeId) {
		super();
		this.name = name;
		this.id = id;
		this.positionType = positionType;
		this.positionTypeId = positionTypeId;
		this.attributes = ThemeConstants.attrNone;
	}
	
	/**
	 * Clears only the position pair. The name, id and attributes are kept.
	 */
	public void resetPosition() {
		this.positionType = ThemeConstants.positionNone;
		this.positionTypeId = ThemeConstants.positionNone;
	}
}
