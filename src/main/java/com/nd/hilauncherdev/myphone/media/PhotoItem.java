/*
 * Plain holder for one photo row: the adapter shows title as the label, key is handed to the
 * thumbnail decode, and thumbnail caches the decoded bitmap softly.
 */
package com.nd.hilauncherdev.myphone.media;

import java.lang.ref.SoftReference;

public class PhotoItem {

	/**
	 * Passed as the file argument when PhotoDecodeTask decodes this photo's thumbnail.
	 */
	private String key;
	/** 图标缩略图 */
	private SoftReference thumbnail;

	private String title;
	/**
	 * Not read by the adapter or the decode task.
	 */
	private String path;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public SoftReference getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(SoftReference thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
