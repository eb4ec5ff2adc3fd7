package com.nd.calendar.download.model;

/**
 * A city to look up, by code and name.
 */
public final class CityQuery {
	/**
	 * Both values are stored as given; null is not checked.
	 */
	public final String code;
	public final String name;

	public CityQuery(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
