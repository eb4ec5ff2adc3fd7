/*
 * Holds one source's air-quality readings, filled from a JSON object by parse and owned by the
 * AirQualityReport passed to the constructor. That report creates two instances, sets each one's
 * source name, calls parse, and then writes the package-private level field only when hasData
 * reports a grade and a hint. Readings are kept as text, and numeric meaning is left to the
 * report.
 */
package com.weather.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 空气质量数据
 */
public final class AirQualityData implements Serializable {

    /**
     * Back-reference to the owning report, fixed at construction.
     */
    final AirQualityReport report;
    String airGrade;
    private String hint;
    private String pm25;
    private String other;
    private String pm10;
    private String no2;
    private String so2;
    private String advice;
    private String rank;
    private String sourceName;
    /**
     * Severity bucket written by AirQualityReport after a successful hasData check; it stays 0
     * otherwise.
     */
    int level;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public AirQualityData(AirQualityReport report) {
        this.report = report;
    }

    /**
     * Each getString throws on a missing key, which jumps to the catch and returns false, while
     * fields already assigned keep their new values. Most fields keep only the text before the
     * first newline, so "75\n良" becomes "75"; advice and other are stored whole.
     */
    public boolean parse(JSONObject data) {
        boolean ret = false;
        try {
            String temp = data.getString("airgrd");
            int newLineIndex = temp.indexOf('\n');
            airGrade = newLineIndex != -1 ? temp.substring(0, newLineIndex) : temp;
            temp = data.getString("hint");
            newLineIndex = temp.indexOf('\n');
            hint = newLineIndex != -1 ? temp.substring(0, newLineIndex) : temp;
            temp = data.getString("pm25");
            newLineIndex = temp.indexOf('\n');
            pm25 = newLineIndex != -1 ? temp.substring(0, newLineIndex) : temp;
            temp = data.getString("pm10");
            newLineIndex = temp.indexOf('\n');
            pm10 = newLineIndex != -1 ? temp.substring(0, newLineIndex) : temp;
            temp = data.getString("SO2");
            newLineIndex = temp.indexOf('\n');
            so2 = newLineIndex != -1 ? temp.substring(0, newLineIndex) : temp;
            temp = data.getString("NO2");
            newLineIndex = temp.indexOf('\n');
            no2 = newLineIndex != -1 ? temp.substring(0, newLineIndex) : temp;
            advice = data.getString("advice");
            other = data.getString("other");
            temp = data.getString("rank");
            newLineIndex = temp.indexOf('\n');
            rank = newLineIndex != -1 ? temp.substring(0, newLineIndex) : temp;
            ret = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public String getAirGrade() {
        return airGrade;
    }

    public String getHint() {
        return hint;
    }

    public String getPm25() {
        return pm25;
    }

    /**
     * Both grade and hint must be non-empty; the other readings are not checked.
     */
    public boolean hasData() {
        return !TextUtils.isEmpty(airGrade) && !TextUtils.isEmpty(hint);
    }
}
