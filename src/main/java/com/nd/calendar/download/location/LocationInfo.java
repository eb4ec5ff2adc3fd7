package com.nd.calendar.download.location;

/**
 * A position found by the device, in degrees.
 */
public final class LocationInfo {
	/**
	 * No range check is made, and the values come as Location gives them.
	 */
	public final double latitude;
	public final double longitude;

	public LocationInfo(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
