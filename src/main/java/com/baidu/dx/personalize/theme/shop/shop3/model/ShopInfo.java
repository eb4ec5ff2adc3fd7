/*
 * Holds a shop block's title, description, target URL and item list.
 */
package com.baidu.dx.personalize.theme.shop.shop3.model;

import java.util.ArrayList;

public class ShopInfo {

	private String title;

	private String description;

	private String targetUrl;

	private ArrayList items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself rather than a copy; items is null until this is called.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
}
