/*
 * Holds one recommended dock app: package name, display name, description, numeric type, icon URL
 * and download URL. DockRecommendDb.buildInsertSql reads these fields in table column order.
 */
package com.nd.hilauncherdev.app.dockrecommend;

public class DockRecommendApp {

	private String pckName;
	private String name;
	private String desc;
	/**
	 * Matched against the type column by DockRecommendDb.buildSelectByType.
	 */
	private int type;
	private String iconUrl;
	private String downloadUrl;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPckName() {
		return pckName;
	}

	public void setPckName(String pckName) {
		this.pckName = pckName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
