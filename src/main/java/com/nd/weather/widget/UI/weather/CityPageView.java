package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.download.IconResolver;
import com.nd.calendar.download.RequestDispatcher;
import com.nd.weather.widget.R;
import com.nd.weather.widget.TimeService;
import com.weather.model.AirQualityData;
import com.weather.model.AirQualityReport;
import com.weather.model.CityItem2;
import com.weather.model.ForecastInfo;
import com.weather.model.WeatherNotice;

/**
 * One page of the weather screen's city flipper: the city's name and place in the list, its
 * current weather and icon, wind, humidity and air, the time of the weather, and its warning. Two
 * pages are reused for all cities.
 */
final class CityPageView {

	/**
	 * refreshData holds it while it reads the city and fills the views.
	 */
	final Object lock = new Object();
	final Context mContext;
	final Resources res;
	CityItem2 weather;
	TextView warningText;

	private final View view;
	private final TextView cityText;
	private final TextView tempText;
	private final TextView descText;
	private final ImageView icon;
	private final TextView timeText;
	private final TextView indexText;
	private final WarningHandler warningHandler;
	private int index;
	private int total;

	CityPageView(Context context) {
		mContext = context;
		res = context.getResources();
		view = View.inflate(context, R.layout.weather_city_weather_view, null);
		cityText = (TextView) view.findViewById(R.id.CityTextId);
		tempText = (TextView) view.findViewById(R.id.tempTextId);
		descText = (TextView) view.findViewById(R.id.nowWeathTextId);
		icon = (ImageView) view.findViewById(R.id.nowImagId);
		timeText = (TextView) view.findViewById(R.id.refTimeId);
		indexText = (TextView) view.findViewById(R.id.tv_weather_index);
		warningText = (TextView) view.findViewById(R.id.tv_warning_text);
		warningHandler = new WarningHandler(this);
	}

	View getView() {
		return view;
	}

	CityItem2 getItem() {
		return weather;
	}

	/** Shows the city, the index-th of total. */
	void bind(CityItem2 item, int index, int total) {
		this.weather = item;
		this.index = index;
		this.total = total;
		item.setCache(this);
		refreshData();
	}

	/** Shows the page's city as it is now. */
	void refreshData() {
		synchronized (lock) {
			CityItem2 city = weather;
			if (city == null) {
				return;
			}
			// With more than one city the name is followed by the place, e.g. "Name 2/5" for index
			// 1 of 5; a lone city shows the name only.
			cityText.setText(total > 1 ? city.getName() + " " + (index + 1) + "/" + total : city.getName());
			ForecastInfo now = city.getCurrentInfo();
			String temp = now.getTemperature();
			// Empty or "N/A" shows nothing; else "21" shows as "21℃".
			tempText.setText(TextUtils.isEmpty(temp) || "N/A".equals(temp) ? "" : temp + "℃");
			descText.setText(now.getDescription());
			icon.setImageResource(IconResolver.getIconResId(now.getDescription()));
			// The "发布" suffix appears only with a publish time.
			timeText.setText(TextUtils.isEmpty(city.getPublishTime()) ? "" : city.getPublishTime() + " 发布");
			StringBuilder index = new StringBuilder();
			if (!TextUtils.isEmpty(now.getWind())) {
				index.append(now.getWind());
			}
			if (!TextUtils.isEmpty(now.getHumidity())) {
				// Parts are joined by two spaces, with none before the first part.
				index.append(index.length() > 0 ? "  " : "").append("湿度 ").append(now.getHumidity());
			}
			AirQualityReport air = city.getAirQualityReport();
			// Status 2 picks the government data, any other status the US data; with no report the
			// air part is left out.
			AirQualityData data = air == null ? null : air.getStatus() == 2 ? air.getGovData() : air.getUsData();
			if (data != null && data.hasData()) {
				index.append(index.length() > 0 ? "  " : "").append("空气 ").append(data.getHint());
			}
			indexText.setText(index.toString());
		}
		// Reached only with a city bound, since the early return above leaves the method; it runs
		// outside the lock.
		showWarning();
	}

	/** Shows the warning once its icon is here (downloaded by the dispatcher), else at once. */
	private void showWarning() {
		WeatherNotice notice = weather.getNotice();
		if (notice == null || TextUtils.isEmpty(notice.getImgUrl())
				|| !RequestDispatcher.getInstance(mContext.getApplicationContext()).registerHandler(notice, warningHandler)) {
			// Sent at once when no icon will be downloaded, so the warning never waits for one.
			Message message = warningHandler.obtainMessage(4, 0, 0);
			warningHandler.sendMessage(message);
		}
	}

	/** Reads the city's weather again from the store and shows it. */
	void updateData() {
		if (weather == null) {
			return;
		}
		// load fills the bound city in place before it is shown again.
		WeatherSourceProvider.getInstance(mContext).getWeatherStore().load(weather.getId(), weather);
		refreshData();
	}

	void update() {
		updateData();
	}

	/** Asks the refresh service for the city's weather now. */
	void refresh() {
		// Only a city with a positive id is asked for.
		if (weather != null && weather.getId() > 0) {
			TimeService.startUpdate(mContext, weather.getId(), weather.getCode());
		}
	}

	void pause() {
		// While inactive the warning handler is told to stand down; resume turns it on again.
		warningHandler.active = false;
	}

	void resume() {
		warningHandler.active = true;
		// Shows the city again, since it may have changed while paused.
		refreshData();
	}

	void refreshLayout() {
		view.requestLayout();
	}
}
