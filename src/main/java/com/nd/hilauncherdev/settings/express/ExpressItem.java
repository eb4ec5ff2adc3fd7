/*
 * Holds one express entry: its name, its telephone number and the index of its icon in the
 * drawable array.
 */
package com.nd.hilauncherdev.settings.express;

/**
 * @desc 快递对象
 */
public class ExpressItem {

	private String name;
	private String telephone;
	private int drawableId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int i) {
		this.drawableId = i;
	}


}
