package com.nd.hilauncherdev.dxwidget;

import android.app.PendingIntent;

import java.util.ArrayList;

/**
 * A provider's state. refCount starts at 1 for the creator.
 */
public class WidgetRecord {
    int state;

    int hostId;

    PendingIntent pendingIntent;

    public DXWidgetProviderInfo providerInfo;

    ArrayList<WidgetSlot> pendingUpdates = new ArrayList<WidgetSlot>();

    int refCount = 1;
}
