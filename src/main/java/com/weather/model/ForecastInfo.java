package com.weather.model;

import android.text.TextUtils;

import com.nd.calendar.util.FileNameUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A city's weather as the server sends it: the current conditions (strNowweathJson: desc, temp,
 * wi, wind, humidity, uv, time) and the day-by-day forecast (strweathJson: pubtime and a "days"
 * array from yesterday, index 0, through today, index 1, and the days after).
 */
public final class ForecastInfo {

    /** Days the widget and the detail screen index up to: yesterday, today and five more. */
    static final int DAY_COUNT = 7;

    private String description = "";
    private String temperature = "";
    private String iconCode = "";
    private String wind = "";
    private String humidity = "";
    private String uvIndex = "";
    private String time = "";
    private String publishTime = "";
    private final ArrayList<ForecastDay> days = new ArrayList<ForecastDay>();

    public ForecastInfo() {
        // Padded from construction, so any index below DAY_COUNT works even before a parse.
        fillDays();
    }

    /** Pads the list with empty days so the fixed indexes the skins use always exist. */
    private void fillDays() {
        // A longer "days" array is kept whole; only shorter ones are padded.
        while (days.size() < DAY_COUNT) {
            days.add(new ForecastDay());
        }
    }

    /** Reads the current conditions; returns false (leaving the fields empty) on a bad text. */
    public boolean parseNow(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject data = FileNameUtils.parseJsonObject(json);
            description = data.optString("desc");
            // A missing temp gives "N/A", while the other fields fall back to "".
            temperature = data.optString("temp", "N/A");
            iconCode = data.optString("wi");
            wind = data.optString("wind");
            humidity = data.optString("humidity");
            uvIndex = data.optString("uv");
            time = data.optString("time");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Reads the forecast days; returns false (leaving empty days) on a bad text. */
    public boolean parseDays(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject data = FileNameUtils.parseJsonObject(json);
            publishTime = data.optString("pubtime");
            // getJSONArray throws when "days" is missing, so such a text counts as failed even
            // though publishTime is already set.
            JSONArray array = data.getJSONArray("days");
            // Cleared only once the array is found. A bad entry later throws, and the catch resets
            // to empty days.
            days.clear();
            for (int i = 0; i < array.length(); i++) {
                days.add(ForecastDay.parse(array.getJSONObject(i)));
            }
            fillDays();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            days.clear();
            fillDays();
            return false;
        }
    }

    public ArrayList<ForecastDay> getDays() {
        return days;
    }

    public String getDescription() {
        return description;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getWind() {
        return wind;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    /** The key of the weather's background theme: the weather's icon code, else its text. */
    public String getThemeKey() {
        // An empty icon code falls back to the description; if both are empty the key is "".
        return iconCode.length() > 0 ? iconCode : description;
    }

    public String getTime() {
        return time;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
