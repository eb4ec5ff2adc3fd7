package com.weather.model;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A weather city with its weather read out of the stored record: the current conditions, the
 * forecast days, the air quality and the sun times.
 */
public final class CityItem2 {

    /**
     * Until setWeatherInfo runs, the record's id is -1, the forecast holds padded empty days and
     * error is true.
     */
    private CityRecord record = new CityRecord();
    private ForecastInfo forecast = new ForecastInfo();
    private ForecastInfo current = new ForecastInfo();
    private AirQualityReport airQualityReport = null;
    private SunTimes sunTimes = null;
    private boolean error = true;
    private Object cache = null;

    public CityItem2() {
    }

    /** A city known so far by its record id only. */
    public CityItem2(int cityId) {
        record.setId(cityId);
    }

    /**
     * Takes the record and reads its weather; the city counts as failed when neither the forecast
     * nor the current conditions could be read.
     */
    public void setWeatherInfo(CityRecord info) {
        record = info;
        // Fresh objects, so nothing from the previous record survives a failed read.
        forecast = new ForecastInfo();
        current = new ForecastInfo();
        boolean hasForecast = forecast.parseDays(info.getWeatherJson());
        boolean hasNow = current.parseNow(info.getNowWeatherJson());
        // Either part is enough: a forecast without current conditions still counts as no error.
        error = !hasForecast && !hasNow;
        airQualityReport = null;
        if (!TextUtils.isEmpty(info.getPmJson())) {
            AirQualityReport report = new AirQualityReport();
            // A report that fails to parse is dropped, so the field is either a parsed report or
            // null.
            if (report.parse(info.getPmJson())) {
                airQualityReport = report;
            }
        }
        sunTimes = null;
        if (!TextUtils.isEmpty(info.getSunJson())) {
            // Unlike the air quality, the sun times are kept even if parse fails. isNight
            // therefore checks sunrise and sunset for null.
            sunTimes = new SunTimes();
            sunTimes.parse(info.getSunJson());
        }
    }

    public boolean hasError() {
        return error;
    }

    public int getId() {
        return record.getId();
    }

    /**
     * Same value as getId; getCityCode and getCityName likewise match getCode and getName.
     */
    public int getCityId() {
        return record.getId();
    }

    public String getCode() {
        return record.getCode();
    }

    public String getCityCode() {
        return record.getCode();
    }

    public void setCode(String code) {
        record.setCode(code);
    }

    public String getName() {
        return record.getName();
    }

    public String getCityName() {
        return record.getName();
    }

    public void setName(String name) {
        record.setName(name);
    }

    public ForecastInfo getForecast() {
        return forecast;
    }

    public void setForecast(ForecastInfo forecast) {
        this.forecast = forecast;
    }

    public ForecastInfo getCurrentInfo() {
        return current;
    }

    /** The current conditions, whose theme key colours the city's page. */
    public ForecastInfo getTemperature() {
        return current;
    }

    public void setTemperature(ForecastInfo current) {
        this.current = current;
    }

    /** The forecast days the detail screen lists and draws. */
    public ForecastInfo getData() {
        return forecast;
    }

    /** 1 at night, 0 by day: picks the darker or lighter theme colour. */
    public int getColorKey() {
        return isNight() ? 1 : 0;
    }

    /** What a page made of this city; null until a page shows it, or again to have it redrawn. */
    public void setCache(Object cache) {
        this.cache = cache;
    }

    public boolean isLoaded() {
        return cache != null;
    }

    /** The weather warning in force, or null when there is none. */
    public WeatherNotice getNotice() {
        // Parsed again on every call; a missing or unreadable warning gives null.
        WeatherNotice notice = new WeatherNotice();
        return notice.parseResponse(record.getWarningJson()) ? notice : null;
    }

    public AirQualityReport getAirQualityReport() {
        return airQualityReport;
    }

    /** The time the weather was saved, "yyyy-MM-dd HH:mm:ss". */
    public String getUpdateTime() {
        return record.getSaveTime();
    }

    /** The time part ("HH:mm") of the forecast's publish time. */
    public String getPublishTime() {
        String time = forecast.getPublishTime();
        // Splits at the first space. A time without a space comes back whole here, and
        // getPublishDate gives "".
        int space = time.indexOf(' ');
        return space < 0 ? time : time.substring(space + 1);
    }

    /** The date part ("yyyy-MM-dd") of the forecast's publish time. */
    public String getPublishDate() {
        String time = forecast.getPublishTime();
        int space = time.indexOf(' ');
        return space < 0 ? "" : time.substring(0, space);
    }

    /**
     * Night is the time outside sunrise to sunset when the sun times are known, else from 18:00 to
     * 6:00.
     */
    public boolean isNight() {
        Calendar now = Calendar.getInstance();
        // Minutes since midnight: 19:30 is 1170, which is night by the fallback because it is at
        // least 1080.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (sunTimes != null && sunTimes.getSunrise() != null && sunTimes.getSunset() != null) {
            Date rise = sunTimes.getSunrise();
            Date set = sunTimes.getSunset();
            // Only the time of day of sunrise and sunset is compared; their dates play no part.
            // With sunrise at 6:10 (370), the minutes 0 to 369 count as night.
            return minutes < rise.getHours() * 60 + rise.getMinutes() || minutes >= set.getHours() * 60 + set.getMinutes();
        }
        return minutes < 6 * 60 || minutes >= 18 * 60;
    }
}
