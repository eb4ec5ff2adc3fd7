/*
 * Parses a JSON payload holding sunrise and sunset times, an optional server date and an optional
 * GMT value, keeping the times as Date objects. It also records whether the server date falls on
 * the device's current calendar day. Callers run parse and then read the getters, and any fields
 * that failed to parse are left null.
 */
package com.weather.model;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

import com.nd.calendar.util.DateUtils;
import com.nd.calendar.util.FileNameUtils;

/**
 * 日出日落时间
 */
public final class SunTimes {

    private Date sunrise = null;
    private Date sunset = null;
    private Date sysDate;
    private String gmt = null;
    private boolean sameDay;

    public Date getSunrise() {
        return sunrise;
    }

    /**
     * Sunrise, sunset and sameDay are cleared on every call, but sysDate and gmt keep values from
     * an earlier call. A null string leaves the times null.
     */
    public void parse(String strJson) {
        sunrise = null;
        sunset = null;
        sameDay = false;
        try {
            if (strJson != null) {
                JSONObject data = FileNameUtils.parseJsonObject(strJson);
                if (data.has("sysdate")) {
                    String temp = data.getString("sysdate");
                    if (!TextUtils.isEmpty(temp)) {
                        try {
                            sysDate = DateUtils.parseDateTime(temp);
                            sysDate = DateUtils.convertDate(sysDate);
                            Date now = new Date(System.currentTimeMillis());
                            // Compares year, month and day of month only, against the device clock
                            // at parse time.
                            sameDay = (sysDate.getYear() == now.getYear() && sysDate.getMonth() == now.getMonth() && sysDate.getDate() == now.getDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A missing "sunrise" or "sunset" key throws into the outer catch, so sunset can
                // stay null even after sunrise was set.
                String srsText = data.getString("sunrise");
                String ssetText = data.getString("sunset");
                sunrise = DateUtils.parseDate(srsText, "HH:mm:ss");
                // setYear takes the year minus 1900, so both times are moved to 1900 and keep only
                // the time of day parsed from them.
                sunrise.setYear(0);
                sunset = DateUtils.parseDate(ssetText, "HH:mm:ss");
                sunset.setYear(0);
                if (data.has("gmt")) {
                    gmt = data.getString("gmt");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Date getSunset() {
        return sunset;
    }

    public boolean isSameDay() {
        return sameDay;
    }

    public String getGmt() {
        return gmt;
    }
}
