package com.nd.calendar.view;

/**
 * Told when a row of a city list moved from one place to another.
 */
public interface OnReorderListener {
	/**
	 * from is the row's old position and to is its new one.
	 */
	void onReorder(int from, int to);
}
