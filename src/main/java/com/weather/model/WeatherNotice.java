/*
 * Holds one weather warning parsed from a server response given either as a bare JSON object or as
 * an array whose first element is that object. parseResponse unwraps the array if present and
 * passes the text to parseJson, which fills all string fields or resets every one of them to
 * empty. The extra value is set separately through setExtra and is cleared only when parsing
 * fails.
 */
package com.weather.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import com.nd.calendar.util.FileNameUtils;

/**
 * 天气预警对象
 */
public final class WeatherNotice implements Serializable {

    private String weather = "";
    private String color = "";
    private String grade = "";
    private String content = "";
    private String imgUrl = "";
    private String remark = "";
    private String summary = "";
    private String extra = "";
    private String publishTime = "";
    private int version = 0;

    /**
     * Parsing is all or nothing: if the text is empty or any key such as "bz", "fy" or "fbtime" is
     * missing, every string field, including extra, is reset to "". This means no field keeps a
     * value from an earlier notice.
     */
    private boolean parseJson(String json) {
        boolean ret = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONObject data = FileNameUtils.parseJsonObject(json);
                weather = data.getString("weather");
                color = data.getString("color");
                imgUrl = data.getString("imgurl");
                grade = data.getString("grade");
                content = data.getString("content");
                remark = data.getString("bz");
                summary = data.getString("fy");
                publishTime = data.getString("fbtime");
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!ret) {
            weather = "";
            color = "";
            imgUrl = "";
            grade = "";
            content = "";
            remark = "";
            summary = "";
            publishTime = "";
            extra = "";
        }
        return ret;
    }

    public String getWeather() {
        return weather;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getColor() {
        return color;
    }

    /**
     * Text such as "[{...}]" is reduced to its first element. If it is not a JSON array, the
     * exception is swallowed and the original text is parsed as a single object instead. Empty
     * input returns false without touching any field.
     */
    public boolean parseResponse(String content) {
        boolean ret = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray arr = new JSONArray(content);
                content = arr.getString(0);
            } catch (Exception e) {
                // eat it
            }
            ret = parseJson(content);
        }
        return ret;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
