/*
 * Mutable state kept for each widget provider, holding its DXWidgetProviderInfo and the WidgetSlot
 * entries that belong to it.
 */
package com.nd.hilauncherdev.dxwidget;

import android.app.PendingIntent;

import java.util.ArrayList;

/**
 * A provider's state. version starts at 1.
 */
public class WidgetRecord {
    int tag;

    int uid;

    PendingIntent pendingIntent;

    public DXWidgetProviderInfo providerInfo;

    ArrayList<WidgetSlot> instances = new ArrayList<WidgetSlot>();

    int version = 1;
}
