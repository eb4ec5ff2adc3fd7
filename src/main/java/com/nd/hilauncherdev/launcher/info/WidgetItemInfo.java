package com.nd.hilauncherdev.launcher.info;

/**
 * A widget that comes from a package (a panda widget app or the launcher itself).
 */
public class WidgetItemInfo extends ItemInfo2 {

    /**
     * The name that PandaWidgetInfo.getWidgetKey returns.
     */
    public String widgetName;

    public String packageName;

    /** Package and widget name of the panda widget app that shows the widget. */
    public String pandaWidgetPackage;

    /**
     * Paired with pandaWidgetPackage.
     */
    public String pandaWidgetName;

    /** Data the widget keeps with the item. */
    public String extra;
}
