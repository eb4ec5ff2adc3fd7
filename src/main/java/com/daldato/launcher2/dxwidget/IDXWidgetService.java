/*
 * Lists the eight calls carried by the widget binder. DXWidgetServiceStub decodes them and
 * WidgetServiceBinder implements them. No method declares RemoteException, so implementations
 * cannot throw that checked exception.
 */
package com.daldato.launcher2.dxwidget;

import android.content.ComponentName;
import android.os.IInterface;
import android.widget.RemoteViews;

/**
 * Binder interface of the DX widget service.
 */
public interface IDXWidgetService extends IInterface {

    void updateComponentViews(ComponentName componentName, RemoteViews remoteViews);

    void updateAppWidgetForComponent(ComponentName componentName, int appWidgetId, RemoteViews remoteViews);

    void updateAppWidget(int appWidgetId, RemoteViews remoteViews);

    void updateAppWidgetIds(int[] appWidgetIds, RemoteViews remoteViews);

    int[] getAppWidgetIds(ComponentName componentName);

    int getProtocolVersion();

    String getVersionName();

    int getFeatureLevel();
}
