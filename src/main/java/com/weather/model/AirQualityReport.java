/*
 * Loads an air-quality response holding a "us" node and a "gov" node, parses each into its own
 * AirQualityData, and records in status which of them carried usable data. For each source with
 * data, it turns the numeric grade into a 1–7 level using a separate threshold table per source.
 * parse must run before the getters, which return null until then.
 */
package com.weather.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.nd.calendar.util.FileNameUtils;

/**
 * 空气质量报告
 */
public final class AirQualityReport implements Serializable {

    /**
     * 0 means neither source has data, 1 means US only, 2 means government only, and 3 means both.
     */
    private int status = 0;
    private AirQualityData usData;
    private AirQualityData govData;

    /**
     * If the grade cannot be parsed as an integer, temp stays 0 and the result is level 1. Each
     * band is 50 wide, so 120 gives 3, 260 gives 6 and 300 or above gives 7.
     */
    private int calcGovLevel() {
        int level = 7;
        int temp = 0;
        try {
            temp = Integer.valueOf(govData.getAirGrade());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (temp < 50) {
            level = 1;
        } else if (temp < 100) {
            level = 2;
        } else if (temp < 150) {
            level = 3;
        } else if (temp < 200) {
            level = 4;
        } else if (temp < 250) {
            level = 5;
        } else if (temp < 300) {
            level = 6;
        }
        return level;
    }

    /**
     * This table has no level 3: 100–149 maps to 4 and 200–299 both map to 6. For example, 120
     * gives 4 and 250 gives 6. A non-numeric grade also falls to level 1.
     */
    private int calcUsLevel() {
        int level = 7;
        int temp = 0;
        try {
            temp = Integer.valueOf(usData.getAirGrade());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (temp < 50) {
            level = 1;
        } else if (temp < 100) {
            level = 2;
        } else if (temp < 150) {
            level = 4;
        } else if (temp < 200) {
            level = 5;
        } else if (temp < 300) {
            level = 6;
        }
        return level;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Both nodes are fetched before either is parsed, so a missing "us" or "gov" key aborts the
     * whole call with false. The method succeeds if either source parses, but a level is assigned
     * only where hasData holds.
     */
    public boolean parse(String fileName) {
        boolean ret = false;
        boolean usRet = false;
        boolean govRet = false;
        try {
            JSONObject responseObject = FileNameUtils.parseJsonObject(fileName);
            JSONObject usNode = responseObject.getJSONObject("us");
            JSONObject govNode = responseObject.getJSONObject("gov");
            usData = new AirQualityData(this);
            govData = new AirQualityData(this);
            usData.setSourceName("美使馆");
            govData.setSourceName("环保部");
            usRet = usData.parse(usNode);
            govRet = govData.parse(govNode);

            if (usRet || govRet) {
                ret = true;
                if (usData.hasData()) {
                    status = 1;
                    // set us data level, from 1 - 6(or 7)
                    usData.level = calcUsLevel();
                }
                if (govData.hasData()) {
                    // Upgrades a US-only status of 1 to 3, or sets 2 when the government source
                    // alone has data.
                    status = status == 1 ? 3 : 2;
                    // set gov data level, from 1 - 6(or 7)
                    govData.level = calcGovLevel();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public AirQualityData getUsData() {
        return usData;
    }

    public AirQualityData getGovData() {
        return govData;
    }
}
