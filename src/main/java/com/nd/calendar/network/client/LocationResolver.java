package com.nd.calendar.network.client;

import android.content.Context;

import com.nd.hilauncherdev.framework.network.HttpFetcher;

import java.util.Locale;

/**
 * Asks the weather server which city a position lies in; the answer is JSON
 * {"citycode": ..., "cityname": ...}, with citycode "error" when no city matches.
 */
public final class LocationResolver {

	static final String LOCATE_URL = "http://weather.example/weather/locate";

	private final Context context;

	public LocationResolver(Context context) {
		this.context = context;
	}

	/** Appends the server's answer to the buffer; false when it could not be had. */
	public boolean resolve(double latitude, double longitude, StringBuffer answer) {
		// Locale.US keeps a dot as the decimal separator. Six decimals are sent, so 39.9 gives
		// lat=39.900000.
		String body = HttpFetcher.fetch(String.format(Locale.US, "%s?lat=%.6f&lon=%.6f", LOCATE_URL, latitude, longitude));
		if (body == null) {
			return false;
		}
		// The body is appended unparsed; the caller checks citycode for "error".
		answer.append(body);
		return true;
	}
}
