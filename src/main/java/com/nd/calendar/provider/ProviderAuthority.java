/*
 * Looks up the authority under which this app's manifest declares PandahomeProvider and rebuilds
 * the weather URIs from it. AUTHORITY keeps its default until a lookup finds the provider.
 * WeatherColumns reads AUTHORITY whenever it builds a URI. initAuthority is synchronized, so
 * concurrent first calls cannot interleave the lookup.
 */
package com.nd.calendar.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

public final class ProviderAuthority {

	public static String AUTHORITY = "com.nd.calendar.PandahomeProvider";
	static boolean initialized = false;

	public synchronized static void initAuthority(Context context) {

		if (initialized) {
			return;
		}
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
			if (packageInfo.providers != null) {
				String calendarProviderClassName = PandahomeProvider.class
						.getName();
				for (ProviderInfo info : packageInfo.providers) {
					if (calendarProviderClassName.equals(info.name)) {
						// AUTHORITY must be assigned before buildWeatherUri runs, because that
						// method reads it; both weather URI fields are then reassigned to the new
						// authority.
						AUTHORITY = info.authority;
						WeatherColumns.providerWeatherUri = WeatherColumns.weatherListUri = WeatherColumns
								.buildWeatherUri();
						// This flag is set only when the provider is matched, so a missing entry
						// or a caught exception leaves it false and the next call repeats the
						// lookup.
						initialized = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
