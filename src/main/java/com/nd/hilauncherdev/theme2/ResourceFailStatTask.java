package com.nd.hilauncherdev.theme2;

import org.json.JSONObject;

/**
 * Posts a failed resource download to action 4041 on the theme server: the resource statistic of
 * ResourceStatTask with the failed url and the error text in place of the stat type. Runs on a
 * background thread.
 */
class ResourceFailStatTask implements Runnable {
	private final String resId;
	private final String position;
	private final String url;
	private final String error;
	private final int resAttributes;
	private final int postionType;
	private final int postionTypeId;

	ResourceFailStatTask(String resId, String position, String url, String error, int resAttributes, int postionType, int postionTypeId) {
		this.resId = resId;
		this.position = position;
		this.url = url;
		this.error = error;
		this.resAttributes = resAttributes;
		this.postionType = postionType;
		this.postionTypeId = postionTypeId;
	}

	@Override
	public void run() {
		String data = "";
		JSONObject paramsObject = new JSONObject();
		try {
			paramsObject.put("ResId", Long.parseLong(resId));
			paramsObject.put("ResType", 2);
			paramsObject.put("Position", Integer.parseInt(position));
			paramsObject.put("Url", url);
			paramsObject.put("Error", error);
			if (ThemeConstants.attrNone != resAttributes) {
				paramsObject.put("ResAttributes", resAttributes);
			}
			if (postionType != ThemeConstants.positionNone && postionTypeId != ThemeConstants.positionNone) {
				paramsObject.put("PostionType", postionType);
				paramsObject.put("PostionTypeID", postionTypeId);
			}
			data = paramsObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResourceStatTask.post(data);
	}
}
