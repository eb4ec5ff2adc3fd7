package com.weather.model;

/**
 * One weather city as stored by the weather provider (a ListWeathInfos row): the city's name and
 * code, its place in the list, its flag (2 marks the located city) and the cached weather JSON of
 * each kind with the time it was saved.
 */
public class CityRecord {

    /**
     * -1 until a row id is set.
     */
    private int id = -1;
    /**
     * One field serves both: getText/getName and setText/setName read and write it alike.
     */
    private String text = "";
    private String code = "";
    private String province = "";
    /**
     * setSort, setSortOrder and setOrder all write this field, and getSort and getSortOrder both
     * read it.
     */
    private int sort = 0;
    private int flag = 0;
    private int type = 0;
    /**
     * province and state are only written here; no getter reads them.
     */
    private int state = 0;

    /**
     * The JSON texts and their times start null, unlike the strings above, so readers test them
     * with TextUtils.isEmpty.
     */
    private String weatherJson;
    private String nowWeatherJson;
    private String indexJson;
    private String warningJson;
    private String sunJson;
    private String pmJson;

    private String saveTime;
    private String nowRefTime;
    private String indexTime;
    private String warnTime;
    private String sunTime;
    private String pmTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The city's name is the row's strText. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return text;
    }

    public void setName(String name) {
        this.text = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSortOrder() {
        return sort;
    }

    public void setSortOrder(int sort) {
        this.sort = sort;
    }

    public void setOrder(int sort) {
        this.sort = sort;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /** A located city is stored with flag 2, the one row that readCurrent looks up. */
    public void setAutoLocated(boolean located) {
        // Passing false sets the flag to 0 and so clears any other flag value as well.
        this.flag = located ? 2 : 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getWeatherJson() {
        return weatherJson;
    }

    public void setWeatherJson(String weatherJson) {
        this.weatherJson = weatherJson;
    }

    public String getNowWeatherJson() {
        return nowWeatherJson;
    }

    public void setNowWeatherJson(String nowWeatherJson) {
        this.nowWeatherJson = nowWeatherJson;
    }

    public String getIndexJson() {
        return indexJson;
    }

    public void setIndexJson(String indexJson) {
        this.indexJson = indexJson;
    }

    public String getWarningJson() {
        return warningJson;
    }

    public void setWarningJson(String warningJson) {
        this.warningJson = warningJson;
    }

    public String getSunJson() {
        return sunJson;
    }

    public void setSunJson(String sunJson) {
        this.sunJson = sunJson;
    }

    public String getPmJson() {
        return pmJson;
    }

    public void setPmJson(String pmJson) {
        this.pmJson = pmJson;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getNowRefTime() {
        return nowRefTime;
    }

    public void setNowRefTime(String nowRefTime) {
        this.nowRefTime = nowRefTime;
    }

    public String getIndexTime() {
        return indexTime;
    }

    public void setIndexTime(String indexTime) {
        this.indexTime = indexTime;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getSunTime() {
        return sunTime;
    }

    public void setSunTime(String sunTime) {
        this.sunTime = sunTime;
    }

    public String getPmTime() {
        return pmTime;
    }

    public void setPmTime(String pmTime) {
        this.pmTime = pmTime;
    }
}
