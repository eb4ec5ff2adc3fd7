/*
 * Holds the data for one installed app. The loader fills it through setters, and the size is
 * filled in later. Equality and hashing use only packageName, so two entries for the same package
 * count as duplicates in lists and hash collections.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.graphics.drawable.Drawable;

public class AppInfo {

    //应用程序的删除建议
	private DeleteAdvice deleteAdvice;
	//应用程序占用的空间,单位字节
	long size = -1L;
	//最后修改时间,毫秒为单位
	long lastModified;
	//应用程序的名称
	private String label;
	//应用程序的包名
	private String packageName;
	//应用程序的图标
	private Drawable icon;
	//应用程序(系统应用或用户应用)类型
	private boolean systemApp;
	//应用程序是否被用户选中
	private boolean checked = false;
	//应用程序存储介质(SD卡，手机)
	private AppLocation location = AppLocation.AT_PHONE;

	//获取应用程序大小
	public long getSize() {
		return size;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Size starts at -1, meaning not yet measured. PackageStatsObserver later replaces it with
	 * cache plus code plus data bytes.
	 */
	public void setSize(long size) {
		this.size = size;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDeleteAdvice(DeleteAdvice deleteAdvice) {
		this.deleteAdvice = deleteAdvice;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	/**
	 * The hash is derived from packageName alone, so it stays consistent with equals. A null
	 * package hashes to 31*1+0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((packageName == null) ? 0 : packageName.hashCode());
		return result;
	}

	/**
	 * Two AppInfo objects are equal when their classes match and their packageNames are equal or
	 * both null. Label, size and all other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AppInfo other = (AppInfo) obj;
		if (packageName == null) {
			if (other.packageName != null)
				return false;
		} else if (!packageName.equals(other.packageName))
			return false;
		return true;
	}
}
