package com.weather.model;

/**
 * A city that can be chosen for the weather: its name, weather code, province and type (as found
 * by a search, the hot list or the locator).
 */
public final class CityItem {

    /**
     * Fields start empty and type at 0, so a city made with the no-argument constructor holds no
     * nulls. The setters do accept null.
     */
    private String name = "";
    private String code = "";
    private String province = "";
    private int type = 0;

    public CityItem() {
    }

    public CityItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * type records where the city came from; its values are given by the callers.
     */
    public CityItem(String name, String code, int type) {
        this(name, code);
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
