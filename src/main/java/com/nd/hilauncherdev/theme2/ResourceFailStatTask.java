package com.nd.hilauncherdev.theme2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a failed resource download to action 4041 on the theme server: the resource statistic of
 * ResourceStatTask with the failed url and the error text in place of the stat type. Runs on a
 * background thread.
 */
class ResourceFailStatTask extends ResourceStatTask {
	private final String url;
	private final String error;

	ResourceFailStatTask(String resId, String position, String url, String error, int resAttributes, int postionType, int postionTypeId) {
		// The stat type is passed as 0. This subclass's putStat writes Url and Error instead of
		// the stat type.
		super(resId, position, 0, resAttributes, postionType, postionTypeId);
		this.url = url;
		this.error = error;
	}

	@Override
	void putStat(JSONObject paramsObject) throws JSONException {
		paramsObject.put("Url", url);
		paramsObject.put("Error", error);
	}
}
