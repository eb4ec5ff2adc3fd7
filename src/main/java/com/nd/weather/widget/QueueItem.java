package com.nd.weather.widget;

/**
 * A weather request waiting in the refresh service's queue: what to fetch, and for which city.
 */
final class QueueItem {
	/**
	 * One of TimeService's REQUEST_ values. The id is a city id and is only used for REQUEST_CITY.
	 */
	final int request;
	final int id;

	QueueItem(int request, int id) {
		this.request = request;
		this.id = id;
	}
}
