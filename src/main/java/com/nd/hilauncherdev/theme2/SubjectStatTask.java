package com.nd.hilauncherdev.theme2;

import org.json.JSONObject;

/**
 * Posts a statistic of a resource shown in a subject (topic) or widget to action 4041 on the theme
 * server. Runs on a background thread.
 */
class SubjectStatTask implements Runnable {
	private final String resId;
	private final int subjectId;
	private final String position;
	private final String widgetId;
	private final String refId;
	private final int resAttributes;
	private final int statType;
	private final int resType;

	SubjectStatTask(String resId, int subjectId, String position, String widgetId, String refId, int resAttributes, int statType, int resType) {
		this.resId = resId;
		this.subjectId = subjectId;
		this.position = position;
		this.widgetId = widgetId;
		this.refId = refId;
		this.resAttributes = resAttributes;
		this.statType = statType;
		this.resType = resType;
	}

	@Override
	public void run() {
		String data = "";
		JSONObject paramsObject = new JSONObject();
		try {
			// resId and position must be numeric strings. Otherwise the parse throws, it is
			// caught, and data is posted with its initial value.
			paramsObject.put("ResId", Long.parseLong(resId));
			paramsObject.put("ResType", resType);
			paramsObject.put("Position", Integer.parseInt(position));
			paramsObject.put("StatType", statType);
			paramsObject.put("SubjectId", subjectId);
			paramsObject.put("WidgetId", widgetId);
			paramsObject.put("RefId", refId);
			// ResAttributes is left out of the JSON completely when it equals attrNone.
			if (ThemeConstants.attrNone != resAttributes) {
				paramsObject.put("ResAttributes", resAttributes);
			}
			data = paramsObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResourceStatTask.post(data);
	}
}
