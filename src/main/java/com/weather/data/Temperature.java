package com.weather.data;

/**
 * A day's temperatures as the forecast gives them: the day's high and the night's low, as text
 * (for example "5" and "-6"), empty when the forecast has none.
 */
public final class Temperature {
    /**
     * Both start empty, never null, so callers can test length without a null check.
     */
    public String day = "";
    public String night = "";
}
