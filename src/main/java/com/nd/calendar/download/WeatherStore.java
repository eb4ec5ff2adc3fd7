package com.nd.calendar.download;

import android.content.Context;

import com.weather.model.CityItem2;
import com.weather.model.CityRecord;
import com.nd.calendar.almanac.AlmanacDatabase;
import com.nd.calendar.almanac.AlmanacProvider;
import com.nd.calendar.almanac.WeatherInfoDao;
import com.nd.calendar.util.FileNameUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The cities' weather: read from the weather provider, and fetched from the weather server into
 * it.
 */
public final class WeatherStore {

	/** The weather server's city weather, by city code. */
	static final String WEATHER_URL = "http://weather.example/weather/city?code=";

	private final Context context;
	private final AlmanacProvider dao;

	public WeatherStore(Context context, AlmanacDatabase database) {
		this.context = context;
		this.dao = WeatherInfoDao.getInstance(context, database);
	}

	/** The number of stored cities. */
	public int getCount() {
		return dao.countEntries(context);
	}

	/**
	 * Reads the city with this id (or the first city when there is none with it) with its weather
	 * into the result; false when no city is stored.
	 */
	public boolean load(int cityId, CityItem2 result) {
		CityRecord record = new CityRecord();
		// updateRecord falls back to the first city when none has this id.
		if (!dao.updateRecord(context, cityId, record)) {
			return false;
		}
		result.setWeatherInfo(record);
		return true;
	}

	/**
	 * True when the stored weather of the city is not the one that was loaded (saved at
	 * updateTime), so what is shown must be read again.
	 */
	public boolean isStale(int cityId, String updateTime) {
		CityRecord record = new CityRecord();
		// Comparing the id tells a missing city from the first-city fallback.
		if (!dao.updateRecord(context, cityId, record) || record.getId() != cityId) {
			return true;
		}
		String saved = record.getSaveTime();
		// Both times null counts as current; otherwise the times must be equal.
		return saved == null ? updateTime != null : !saved.equals(updateTime);
	}

	/** Adds every stored city, in the list's order, with its weather. */
	public void loadCities(List cities) {
		List<CityRecord> records = new ArrayList<CityRecord>();
		// dao.insertAll fills records with every stored city.
		dao.insertAll(context, records);
		for (CityRecord record : records) {
			CityItem2 city = new CityItem2(record.getId());
			// The id check drops a city that came back as the first-city fallback.
			if (load(record.getId(), city) && city.getCityId() == record.getId()) {
				cities.add(city);
			}
		}
	}

	/** Whether forecast weather is stored for the city with this id. */
	public boolean hasWeather(int cityId) {
		CityRecord record = new CityRecord();
		// As in isStale, the fallback city's weather must not count.
		return dao.updateRecord(context, cityId, record) && record.getId() == cityId && record.getWeatherJson() != null
				&& record.getWeatherJson().length() > 0;
	}

	/**
	 * Fetches the city's weather from the server and stores each part (forecast, current, index,
	 * warning, sun, air) with the time it was fetched; false when the server could not be reached
	 * or answered something else than a weather object.
	 */
	public boolean update(CityRecord city) {
		try {
			// A null code makes URLEncoder throw, which is reported as false.
			String body = get(WEATHER_URL + URLEncoder.encode(city.getCode(), "UTF-8"));
			JSONObject data = FileNameUtils.parseJsonObject(body);
			// Either forecast or now is enough. Missing parts are stored as "".
			if (!data.has("forecast") && !data.has("now")) {
				return false;
			}
			// Every part gets one timestamp, and isStale compares against saveTime.
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			city.setWeatherJson(part(data, "forecast"));
			city.setNowWeatherJson(part(data, "now"));
			city.setIndexJson(part(data, "index"));
			city.setWarningJson(part(data, "warning"));
			city.setSunJson(part(data, "sun"));
			city.setPmJson(part(data, "pm"));
			city.setSaveTime(now);
			city.setNowRefTime(now);
			city.setIndexTime(now);
			city.setWarnTime(now);
			city.setSunTime(now);
			city.setPmTime(now);
			// The record is stored through dao.deleteRecord, whose result is returned.
			return dao.deleteRecord(context, city);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static String part(JSONObject data, String key) {
		Object value = data.opt(key);
		// A missing key gives "". Objects and arrays are kept as their JSON text.
		return value == null ? "" : value.toString();
	}

	/** The body of a GET answered with 200; throws on anything else. */
	static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each get 15 s, and a timeout throws.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			// Any status but 200 throws, so update returns false.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever the response declares.
			return out.toString("UTF-8");
		} finally {
			// This runs on every path, the thrown one included.
			connection.disconnect();
		}
	}
}
