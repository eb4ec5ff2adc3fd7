package com.nd.hilauncherdev.theme2;

import android.content.Context;

import org.json.JSONObject;

/**
 * Posts one click statistic (click position, the clicked item's name and the network code) to
 * action 4041 on the theme server. Runs on a background thread.
 */
class ClickStatTask implements Runnable {
	private final int clickPos;
	private final String thirdName;
	private final Context context;

	ClickStatTask(int clickPos, String thirdName, Context context) {
		this.clickPos = clickPos;
		this.thirdName = thirdName;
		this.context = context;
	}

	@Override
	public void run() {
		// If building the JSON throws, data keeps its initial value and is still posted.
		String data = "";
		JSONObject paramsObject = new JSONObject();
		try {
			paramsObject.put("ClickPos", clickPos);
			// The name is URL-encoded before it goes into the JSON.
			paramsObject.put("ThirdName", StatReporter.urlEncode(thirdName));
			paramsObject.put("Nt", StatReporter.mapNetworkType(context));
			data = paramsObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResourceStatTask.post(data);
	}
}
