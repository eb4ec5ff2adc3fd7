package com.nd.hilauncherdev.webapp.data;

/**
 * Plain record of a web app's name, address, icon and time, with no behaviour of its own.
 */
public class WebAppItem {
	public long id;

	public String name;

	public String url;

	public String iconUrl;

	public long time;

	public String description;

	public WebAppItem() {

	}

}
