package com.nd.hilauncherdev.launcher.info;

/**
 * A widget placed in the launcher: a system app widget (appWidgetId) or one of the launcher's own.
 */
public class WidgetInfo extends ItemInfo {

    /** Id given by the AppWidgetHost, -1 for the launcher's own widgets. */
    public int appWidgetId = -1;

    public WidgetInfo() {
    }

    /** A system app widget (item type 4) with the host's id. */
    public WidgetInfo(int appWidgetId) {
        this.appWidgetId = appWidgetId;
        // 4 is the system app widget type. The no-argument constructor leaves itemType at 0 for
        // subclasses to set.
        this.itemType = 4;
    }

    @Override
    public void putValues(android.content.ContentValues values) {
        super.putValues(values);
        // -1 is saved for the launcher's own widgets.
        values.put("appWidgetId", appWidgetId);
    }
}
