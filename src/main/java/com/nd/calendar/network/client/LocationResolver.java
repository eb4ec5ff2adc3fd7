package com.nd.calendar.network.client;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
		HttpURLConnection connection = null;
		try {
			String url = String.format(Locale.US, "%s?lat=%.6f&lon=%.6f", LOCATE_URL, latitude, longitude);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			answer.append(out.toString("UTF-8"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
