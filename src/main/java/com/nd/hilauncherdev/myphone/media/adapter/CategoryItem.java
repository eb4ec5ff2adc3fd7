/*
 * Data for one category row; the decode reads path and fills thumbnail.
 */
package com.nd.hilauncherdev.myphone.media.adapter;

import java.lang.ref.SoftReference;

public class CategoryItem {
	public String name;
	public String path;
	public int count;
	/** 图标缩略图 */
	public SoftReference thumbnail;
	
}
