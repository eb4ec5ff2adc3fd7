package com.nd.hilauncherdev.wallpaper.swapwallpaper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键换壁纸从服务器取到的一页壁纸: code 0 为成功, 其它为网络或解析出错; list 为壁纸(WallpaperItem)
 */
public class WallpaperFetchResult {

	private int code;

	/**
	 * Never null; it starts empty, so callers add to it directly.
	 */
	private List list = new ArrayList();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List getList() {
		return list;
	}
}
