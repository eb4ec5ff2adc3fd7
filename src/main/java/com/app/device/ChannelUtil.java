package com.app.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity for the request headers.
 */
public class ChannelUtil {

	/** The device's Android id, or "" when there is none. */
	public static String getDuid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The system may return null here; the header then gets an empty value.
		return id == null ? "" : id;
	}
}
