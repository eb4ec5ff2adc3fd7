/*
 * Sends one resource statistic when run. It builds a JSON body and posts it to action 4041. run
 * parses resId and position as numbers, adds the statistic's own fields through putStat, and then
 * adds the optional attribute and position keys. The signed request is sent by post afterwards.
 */
package com.nd.hilauncherdev.theme2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.hilauncherdev.net.HttpRequest2;
import com.nd.hilauncherdev.datamodel.AppDataPaths;

class ResourceStatTask implements Runnable {
	private final String resId;
	private final String position;
	private final int statType;
	private final int resAttributes;
	private final int postionType;
	private final int postionTypeId;
	private final int resType;

	ResourceStatTask(String resId, String position, int statType, int resAttributes, int postionType, int postionTypeId) {
		// When no resource type is given, it is 2.
		this(resId, position, statType, resAttributes, postionType, postionTypeId, 2);
	}

	ResourceStatTask(String resId, String position, int statType, int resAttributes, int postionType, int postionTypeId, int resType) {
		this.resType = resType;
		this.resId = resId;
		this.position = position;
		this.statType = statType;
		this.resAttributes = resAttributes;
		this.postionType = postionType;
		this.postionTypeId = postionTypeId;
	}

	@Override
	public void run() {
		// If parsing or a put throws, the exception is caught and this empty default is still
		// passed to post.
		String data = "";
		JSONObject paramsObject = new JSONObject();
		try {
			paramsObject.put("ResId", Long.parseLong(resId));
			paramsObject.put("ResType", resType);
			paramsObject.put("Position", Integer.parseInt(position));
			putStat(paramsObject);
			// attrNone (0) means no attribute, so the ResAttributes key is left out of the body.
			if (ThemeConstants.attrNone != resAttributes) {
				paramsObject.put("ResAttributes", resAttributes);
			}

			// Both values must differ from positionNone (0). For example, type 2 with id 0 drops
			// both PostionType and PostionTypeID.
			if (postionType != ThemeConstants.positionNone && postionTypeId != ThemeConstants.positionNone) {
				paramsObject.put("PostionType", postionType);
				paramsObject.put("PostionTypeID", postionTypeId);
			}
			data = paramsObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		post(data);
	}

	/** The statistic's own fields, between Position and ResAttributes. */
	void putStat(JSONObject paramsObject) throws JSONException {
		paramsObject.put("StatType", statType);
	}

	/** Posts a statistic body to action 4041, with the signed headers. */
	static void post(String data) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		// addHeaderParams receives the same data string that is posted, so the body is final
		// before the headers are built.
		HttpRequest2.addHeaderParams(reqParams, AppDataPaths.getAppKey(), data);
		// The URL is the action base with the number appended as text, ending in
		// "/ThemeAction/4041".
		new HttpRequest2(ThemeConstants.themeActionUrl + 4041).post(reqParams, data).getContent();
	}

}
