package com.market.sdk.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.MarketClient;

/**
 * Address of the market's update information for this app.
 */
public class MarketChecker {

	/** The market's update-information service. */
	public final String getSoftwareUpdateInfoUrl() {
		return "http://market.example/himarket/updateinfo";
	}

	/** The service address with this app's package, version code, channel and recommendation id. */
	public final String buildUpdateInfoUrl() {
		MarketClient client = MarketClient.getInstance();
		Context context = client.getContext();
		// Stays 0 when the package lookup fails, and the request is still built.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// appendQueryParameter encodes each value. Example:
		// ...updateinfo?pn=com.a&vc=12&sc=<channel>&recdid=<id>.
		return Uri.parse(getSoftwareUpdateInfoUrl()).buildUpon()
				.appendQueryParameter("pn", context.getPackageName())
				.appendQueryParameter("vc", String.valueOf(versionCode))
				.appendQueryParameter("sc", client.getChannelId())
				.appendQueryParameter("recdid", client.getRecdid()).build().toString();
	}
}
