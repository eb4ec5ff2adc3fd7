package com.baidu.dx.personalize.theme.shop.shop3.model;

import java.util.ArrayList;
import java.util.List;

/**
 * List entry with its own title, summary, source and child items. Only the title and the child
 * list can be read back.
 */
public class ShopListItem extends ShopBaseItem {

	private String title;

	private String summary;

	private String source;

	private List items = new ArrayList();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns the live list, so callers change this item's contents directly.
	 */
	public List getItems() {
		return items;
	}

}
