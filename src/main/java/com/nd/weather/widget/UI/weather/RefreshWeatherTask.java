/*
 * Runnable that makes the holder's activity call playThisWeather.
 */
package com.nd.weather.widget.UI.weather;

/**
 * 重新加载天气的任务
 */
final class RefreshWeatherTask implements Runnable {
	// 发起加载的监听器
	final ModifyClickListener holder;
	
	RefreshWeatherTask(ModifyClickListener holder){
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		holder.activity.playThisWeather();
	}
}
