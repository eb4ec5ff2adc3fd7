package com.nd.hilauncherdev.launcher.info;

/**
 * A panda widget (itemType 10000): a view loaded from a widget package by its name.
 */
public class PandaWidgetInfo extends LayoutItemInfo {

    public static final int ITEM_TYPE = 10000;

    public CharSequence title;

    public int itemId;

    public String widgetType;

    public PandaWidgetInfo() {
        itemType = ITEM_TYPE;
    }

    /** The name the built-in widget table is keyed by. */
    public String getWidgetKey() {
        // widgetName is inherited from WidgetItemInfo. It returns null until the widget name is
        // set.
        return widgetName;
    }
}
