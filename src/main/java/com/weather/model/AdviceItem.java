/*
 * Holds one piece of advice as four independent text values (title, detail, tip and level), each
 * set and read through its own plain accessor. No field has a default, so any value never set
 * reads back as null.
 */
package com.weather.model;

/**
 * 建议项
 */
public final class AdviceItem {

    private String title;
    private String detail;
    private String tip;
    private String level;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
