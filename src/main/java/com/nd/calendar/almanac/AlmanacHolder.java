/*
 * Holds one AlmanacDatabase reference, which stays null until setDatabase assigns it.
 */
package com.nd.calendar.almanac;

public final class AlmanacHolder {
	private AlmanacDatabase database = null;
	
	public AlmanacHolder() {
		
	}
	
	public final void setDatabase(AlmanacDatabase db) {
		database = db;
	}
	
}
