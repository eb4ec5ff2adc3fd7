package com.nd.hilauncherdev.launcher.info;

/**
 * A widget item as the edit panel and the move-desk screens handle it.
 */
public class ItemInfo2 extends WidgetInfo {

    /** Preview (or widget) resource id of the launcher's own widgets. */
    public int widgetId;

    /** Key that binds the item to the view made for it. */
    public int uid;

    public ItemInfo2() {
    }

    /**
     * Passes the host id on. WidgetInfo then sets item type 4.
     */
    public ItemInfo2(int appWidgetId) {
        super(appWidgetId);
    }
}
