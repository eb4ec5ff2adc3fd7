package com.weather.model;

import com.weather.data.Temperature;

import org.json.JSONObject;

/**
 * One day of a city's forecast: its weekday name, the weather text for the day and the night, the
 * icon codes, and the day's temperatures.
 */
public final class ForecastDay {
    public String date = "";
    public String week = "";
    public String description = "";
    public String type1 = "";
    public String type2 = "";
    public String dayTemperature = "";
    public Temperature temperature = new Temperature();

    /**
     * Reads one entry of the forecast's "days" array: date, week, desc, wi (day icon code), wi2
     * (night icon code), high and low. A missing key leaves that field empty.
     */
    static ForecastDay parse(JSONObject data) {
        ForecastDay day = new ForecastDay();
        // optString gives "" for a missing key, so no field is ever null.
        day.date = data.optString("date");
        day.week = data.optString("week");
        day.description = data.optString("desc");
        day.type1 = data.optString("wi");
        day.type2 = data.optString("wi2");
        day.temperature.day = data.optString("high");
        day.temperature.night = data.optString("low");
        // The range puts the low first: high "5" and low "-6" give "-6~5℃". If either is missing
        // the text is the fixed 暂无.
        if (day.temperature.day.length() > 0 && day.temperature.night.length() > 0) {
            day.dayTemperature = day.temperature.night + "~" + day.temperature.day + "℃";
        } else {
            day.dayTemperature = "暂无";
        }
        return day;
    }
}
