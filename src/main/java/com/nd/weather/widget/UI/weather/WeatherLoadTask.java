/*
 * Looks up the requested city by code and name in the activity's city database on the calling
 * thread. It then posts the found flag and filled CityItem to the UI thread for
 * ApplyWeatherResultTask.
 */
package com.nd.weather.widget.UI.weather;

import com.weather.model.CityItem;
import com.nd.calendar.download.model.CityQuery;

/**
 * 按城市加载天气的任务
 */
final class WeatherLoadTask implements Runnable {
	// 要加载天气的城市
	private final CityQuery request;
	// 发起加载的监听器
	final ModifyClickListener holder;
	
	WeatherLoadTask(ModifyClickListener holder, CityQuery request){
		this.holder = holder;
		this.request = request;
	}
	@Override
	public final void run() {
		//加载城市天气
		CityItem weatherData = new CityItem();			
		boolean rva = holder.activity.cityDb.queryCity(request.code, request.name, weatherData);
		
		// 将加载结果提交到Ui线程处理
		holder.activity.runOnUiThread(new ApplyWeatherResultTask(this,rva,weatherData));
	}
}
