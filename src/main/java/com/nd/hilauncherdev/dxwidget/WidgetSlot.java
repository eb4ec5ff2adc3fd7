/*
 * Ties one widget id to its provider record and its RemoteViews.
 */
package com.nd.hilauncherdev.dxwidget;

import android.widget.RemoteViews;

class WidgetSlot {
    int appWidgetId;
    WidgetRecord record;
    RemoteViews views;
}
