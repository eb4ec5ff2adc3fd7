/*
 * Holds the descriptive strings of a module (name, key, author, description, price, preview and
 * download locations, size and version) behind plain getters and setters, each null until set. It
 * also implements SlidingController with fixed answers that no field influences: sliding is
 * reported as disabled, a slide amount is ignored and progress is 0.
 */
package com.baidu.dx.personalize.common.info;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

public class ModuleInfo implements SlidingController {
	
	private String name;
	private String key;
	private String author;
	private String description;
	private String price;
	private String previewUrl;
	private String downloadUrl;
	private String size;
	private String version;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPreviewUrl() {
		return previewUrl;
	}
	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Returns false no matter what has been set on the object.
	 */
	@Override
	public boolean isSlideEnabled() {
		return false;
	}
	/**
	 * The amount is discarded and stored nowhere, so getProgress keeps returning 0 after any call.
	 */
	@Override
	public void setSlideAmount(int amount) {
		
	}
	@Override
	public int getProgress() {
		return 0;
	}
	
}
