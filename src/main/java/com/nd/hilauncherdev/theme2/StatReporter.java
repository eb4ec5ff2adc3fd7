/*
 * Queues click statistics on the cached executor so callers do not block. It also provides two
 * helpers: one maps the device network type to a report code, and one percent-encodes text for a
 * query string.
 */
package com.nd.hilauncherdev.theme2;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;

import java.net.URLEncoder;

public class StatReporter {
	
	/**
	 * 在后台线程上报点击统计
	 * @param context
	 * @param clickPos 点击位置
	 * @param thirdName
	 */
	public static void reportStat(Context context, int clickPos, String thirdName) {
    	ExecutorUtils.executeCached(new ClickStatTask(clickPos, thirdName, context));
		
	}
	
	// 将网络类型转换为上报用的网络代码
	static int mapNetworkType(Context context) {
		int networkType = NetworkUtil.getNetworkType(context);
		// Types not listed, including 0, map to 0. For example, type 4 gives 50 and type 10 stays
		// 10.
		switch (networkType) {
        case 10:
            return 10;
        case 4:
            return 50;
        case 8:
            return 60;
        case 9:
            return 70;
        case 2:
            return 51;
        case 3:
            return 52;
        case 1:
            return 53;
        case 6:
            return 61;
        case 7:
            return 62;
        case 5:
            return 63;
        }
		return 0;
	}
	
	static String urlEncode(String s) {
    	String r = "";
    	try {
    		// String.valueOf turns null into the text "null" before encoding. URLEncoder writes
    		// spaces as "+", and the replace changes them to "%20", so "a b" becomes "a%20b".
    		r = URLEncoder.encode(new StringBuilder(String.valueOf(s)).toString(), "UTF-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return r;
    }
}
