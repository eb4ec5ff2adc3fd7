package com.nd.calendar.network.client;

import com.nd.calendar.download.CitySearcher;
import com.nd.hilauncherdev.framework.network.HttpFetcher;
import com.weather.model.CityItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.List;

/**
 * The weather server's city list: cities by the start of their name, pinyin or initials (the hot
 * cities for an empty key), answered as [{code, name, province}].
 */
public final class CityClient implements CitySearcher {

	/**
	 * The encoded key is appended directly, so this URL must end in "key=".
	 */
	static final String SEARCH_URL = "http://weather.example/weather/search?key=";

	/**
	 * Volatile so a close from another thread stops searches that begin after it. A request
	 * already running is not interrupted.
	 */
	private volatile boolean closed = false;

	@Override
	public boolean searchByName(String key, List found) {
		return search(key, "name", found);
	}

	@Override
	public boolean searchByPinyin(String key, List found) {
		// Pinyin and initials are sent lower-cased. Names are sent as given.
		return search(key.toLowerCase(), "pinyin", found);
	}

	@Override
	public boolean searchByInitials(String key, List found) {
		return search(key.toLowerCase(), "initials", found);
	}

	/**
	 * Adds the cities found for the key by name, pinyin or initials (any of them for a null by);
	 * false when the server could not be asked or was closed.
	 */
	boolean search(String key, String by, List found) {
		if (closed) {
			return false;
		}
		try {
			// A null key is sent as an empty one, which asks for the hot cities. A null by leaves
			// the by parameter out.
			String body = HttpFetcher.fetch(SEARCH_URL + URLEncoder.encode(key == null ? "" : key, "UTF-8")
					+ (by == null ? "" : "&by=" + by));
			if (body == null) {
				return false;
			}
			JSONArray cities = new JSONArray(body);
			for (int i = 0; i < cities.length(); i++) {
				JSONObject city = cities.getJSONObject(i);
				// A city without a name or code makes getString throw, so the search returns
				// false. Cities parsed before it stay in found.
				CityItem item = new CityItem(city.getString("name"), city.getString("code"));
				item.setProvince(city.optString("province"));
				found.add(item);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Fills the city with the given code (searched by its name); false when it is not found. */
	public boolean queryCity(String code, String name, CityItem result) {
		java.util.ArrayList<CityItem> found = new java.util.ArrayList<CityItem>();
		// A null by lets the server match the name as name, pinyin or initials.
		if (!search(name, null, found)) {
			return false;
		}
		for (CityItem city : found) {
			if (city.getCode().equals(code)) {
				result.setName(city.getName());
				result.setCode(city.getCode());
				result.setProvince(city.getProvince());
				return true;
			}
		}
		return false;
	}

	/** Asks nothing more of the server. */
	public void close() {
		closed = true;
	}
}
