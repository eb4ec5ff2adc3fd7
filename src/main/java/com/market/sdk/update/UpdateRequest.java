package com.market.sdk.update;

import com.market.sdk.update.model.UpdateInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Fetches the market's update information: JSON {"FileSize": bytes, "DiffSize": bytes}.
 */
final class UpdateRequest {

	private UpdateInfo updateInfo;

	/** Loads the answer; on any failure there is no update information. */
	final void load(String url) {
		// Cleared first, so a failed load never leaves the previous answer in place.
		updateInfo = null;
		try {
			byte[] body = new HttpFetcher().fetch(url);
			JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
			// A field missing from the answer reads as 0.
			updateInfo = new UpdateInfo((float) json.optDouble("FileSize", 0), (float) json.optDouble("DiffSize", 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final UpdateInfo getUpdateInfo() {
		return updateInfo;
	}
}
