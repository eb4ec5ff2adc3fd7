/*
 * Entry point for navigation usage statistics. reportStat drops empty keys and checks
 * connectivity, then hands a StatPostTask to a cached executor so the HTTP post runs off the
 * caller's thread. getStatUrl supplies the endpoint that the task posts to.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 网址导航产品级統計
 */
public class NavigationStat {
	
	/**
	 * @param key
	 * @param statType
	 * @param reportPositon 是否上报位置字段
	 * @category 上报统计数据
	 */
	public static void reportStat(final String key,final int statType,boolean reportPositon){
	    if(StringUtils.isEmpty((CharSequence) key)){
	        return;
	    }
		// With no network the event is dropped, not queued for later.
		if(DeviceUtil.isNetworkAvailable(AppContextHolder.getContext())){
			ExecutorUtils.executeCached(new StatPostTask(key, statType, reportPositon));
		}
	}

	static String getStatUrl() {
		return "http://stat.example/action.ashx/distributeaction/5014";
	}
}
