/*
 * Implements the widget binder calls by passing update requests to the static DXWidgetHost.service
 * and answering version queries with fixed values. Every update and query first checks that static
 * field. When it is null, updates are dropped without error and getAppWidgetIds returns null. Only
 * updateAppWidget and updateAppWidgetIds log, and only when debugging was enabled at construction.
 */
package com.daldato.launcher2.dxwidget;

import android.content.ComponentName;
import android.util.Log;
import android.widget.RemoteViews;

import com.nd.hilauncherdev.dxwidget.DXWidgetHost;
import com.nd.hilauncherdev.dxwidget.config.DebugConfig;

// Binder handed out by WidgetServerService; forwards updates to the current host service.
class WidgetServiceBinder extends DXWidgetServiceStub {
    final WidgetServerService service;
    /**
     * A snapshot of DebugConfig.DEBUG taken in the constructor. It gates the Log.i calls in the
     * two update methods.
     */
    final boolean debugEnabled;

    WidgetServiceBinder(WidgetServerService service) {
        super();
        this.service = service;
        debugEnabled = DebugConfig.DEBUG;
    }

    @Override
    public void updateComponentViews(ComponentName componentName, RemoteViews remoteViews) {
        // A null componentName is passed on unchecked. Only a missing host service stops the call.
        if(DXWidgetHost.service != null) DXWidgetHost.service.updateAppWidgetProvider(componentName, remoteViews);
    }

    @Override
    public void updateAppWidgetForComponent(ComponentName componentName, int appWidgetId, RemoteViews remoteViews) {
        if(DXWidgetHost.service != null) DXWidgetHost.service.updateAppWidgetForProvider(componentName, appWidgetId, remoteViews);
    }

    @Override
    public void updateAppWidget(int appWidgetId, RemoteViews remoteViews) {
        if (debugEnabled) Log.i("DXWidgetServerService", "onUpdate   updateAppWidget, id="
                + appWidgetId + ", remoteViewFromClient=" + remoteViews
                + "    DXWidgetHost.sService = " + DXWidgetHost.service);
        if(DXWidgetHost.service != null) DXWidgetHost.service.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void updateAppWidgetIds(int[] appWidgetIds, RemoteViews remoteViews) {
        if (debugEnabled) Log.i("DXWidgetServerService", "onUpdate   updateAppWidgetIds, ids="
                + appWidgetIds + ", remoteViewFromClient=" + remoteViews
                + "    DXWidgetHost.sService = " + DXWidgetHost.service);
        if(DXWidgetHost.service != null) DXWidgetHost.service.updateAppWidgetIds(appWidgetIds, remoteViews);
    }

    @Override
    public int[] getAppWidgetIds(ComponentName componentName) {
        // A null component returns null before the host is consulted. The stub then writes that
        // null as an int array of length -1.
        return DXWidgetHost.service == null || componentName == null ? null : DXWidgetHost.service.getAppWidgetIds(componentName);
    }

    @Override
    public int getProtocolVersion() {
        // A fixed value returned to remote callers through the stub, independent of whether the
        // host service exists.
        return 2;
    }

    @Override
    public String getVersionName() {
        return "DXWIDGET-1.2";
    }

    @Override
    public int getFeatureLevel() {
        return 1;
    }
}
