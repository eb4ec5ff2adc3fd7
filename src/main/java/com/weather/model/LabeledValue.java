/*
 * Holds a display triple of label, value and unit, where each field starts as an empty string
 * rather than null and is replaced only through its setter.
 */
package com.weather.model;

/**
 * 带有标签的属性值
 */
public final class LabeledValue {

    private String label = "";
    private String value = "";
    private String unit = "";

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
