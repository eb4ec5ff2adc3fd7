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

	private int payType;

	private int seriesFlag;

	/** The mark name is the title that the series parser sets. */
	public String getMarkName() {
		return title;
	}

	/** The description is the extra info that the parsers set. */
	public String getDesc() {
		return getExtraInfo();
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getSeriesFlag() {
		return seriesFlag;
	}

	public void setSeriesFlag(int seriesFlag) {
		this.seriesFlag = seriesFlag;
	}

	/** The series id is the item's key; its name and description are what the series parser sets. */
	public String getSeriesId() {
		return getKey();
	}

	public String getName() {
		return getAuthor();
	}

	public String getDescription() {
		return getExtraInfo();
	}

}
