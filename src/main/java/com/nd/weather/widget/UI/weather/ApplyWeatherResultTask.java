/*
 * Applies the result of a WeatherLoadTask city query on the UI thread, but only while the activity
 * is still open. A failure replays the current weather, and a success adds the city and shows its
 * name.
 */
package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;
import com.weather.model.CityItem;
import com.weather.model.CityRecord;

/**
 * 将天气更新结果应用到UI上
 */
final class ApplyWeatherResultTask implements Runnable {
	// 加载是否成功
	private final boolean success;
	// 加载的天气数据
	private final CityItem weatherData;
	// 发起加载的任务
	final WeatherLoadTask task;
	
	ApplyWeatherResultTask(WeatherLoadTask task, boolean success, CityItem weatherData){
		this.task = task;
		this.success = success;
		this.weatherData = weatherData;
	}
	
	@Override
	public final void run() {
		//Activity未关闭时才更新UI
		if(!task.holder.activity.isFinishing()){
			// A query reported as successful still counts as failed when the code or name comes
			// back empty.
			if (!success || TextUtils.isEmpty(weatherData.getCode()) || TextUtils.isEmpty(weatherData.getName())){
				//加载失败
				task.holder.activity.playThisWeather();
			} else {
				CityRecord cityRecord = new CityRecord();
				cityRecord.setCode(weatherData.getCode());
				cityRecord.setName(weatherData.getName());
				cityRecord.setState(1);
				//添加此城市
				task.holder.activity.addCity(cityRecord);
				
				task.holder.activity.cityDb.close();
				//加载成功，更新界面
				task.holder.activity.cityNameView.setText(weatherData.getName());
				task.holder.activity.checkBox.setChecked(false);
			}
		}
	}
}
