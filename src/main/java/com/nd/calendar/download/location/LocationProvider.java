package com.nd.calendar.download.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.weather.model.CityItem;
import com.nd.calendar.download.LocationHelper;

/**
 * Finds the device's position (the last known fix, else one new fix from the network or GPS) and
 * the city it lies in.
 */
public final class LocationProvider {

	/** Told the position once it is known. */
	public interface LocateCallback {
		void onLocated(LocationInfo location);
	}

	private Context context;
	private LocationManager manager;
	private LocationListener listener;

	/**
	 * Starts looking for the position; the callback is told at once when a fix is known, else when
	 * the first new one comes. False when no provider can be asked (or permission is missing).
	 */
	public boolean requestLocation(Context context, final LocateCallback callback) {
		// Kept for queryCity, which uses it after this returns.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return false;
		}
		// Providers are tried in this order, both for the last fix and for a new one.
		String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER };
		try {
			for (String provider : providers) {
				// A last fix is used however old it is.
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					// The callback is told on the calling thread, before this returns true.
					callback.onLocated(new LocationInfo(last.getLatitude(), last.getLongitude()));
					return true;
				}
			}
			for (String provider : providers) {
				if (manager.isProviderEnabled(provider)) {
					// Only the first enabled provider is asked for a new fix.
					listener = new LocationListener() {
						@Override
						public void onLocationChanged(Location location) {
							// Stopped first, so the callback hears one new fix only.
							stop();
							callback.onLocated(new LocationInfo(location.getLatitude(), location.getLongitude()));
						}

						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {
						}

						@Override
						public void onProviderEnabled(String provider) {
						}

						@Override
						public void onProviderDisabled(String provider) {
						}
					};
					// Fixes arrive on the main looper whatever thread calls this.
					manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
					return true;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** Looks up the city at the position; false when none is found. */
	public boolean queryCity(double latitude, double longitude, CityItem city) {
		// requestLocation must have run first, since it sets context.
		return new LocationHelper(context).resolveCity(latitude, longitude, city);
	}

	/** Stops waiting for a fix. */
	public void stop() {
		if (manager != null && listener != null) {
			manager.removeUpdates(listener);
		}
		// Calling stop again does nothing more.
		listener = null;
	}
}
