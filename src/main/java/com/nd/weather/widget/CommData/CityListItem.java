package com.nd.weather.widget.CommData;

/**
 * One row of a city list: its text, a second text and the object it stands for.
 */
public final class CityListItem {
	/**
	 * Fields are null until init or a setter runs.
	 */
	private String text;
	private String subText;
	private Object tag;

	/** Empties the row. */
	public void init() {
		// init leaves both texts empty rather than null, so callers can display them directly.
		text = "";
		subText = "";
		tag = null;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
