package com.nd.hilauncherdev.widget.baidu;

/**
 * POJO holding a list item's icon and text resource IDs.
 */
public class MarqueeListItem {
    /**
     * Both fields are resource IDs, passed to setImageResource and setText.
     */
    public int iconRes;
    public int textRes;
}
