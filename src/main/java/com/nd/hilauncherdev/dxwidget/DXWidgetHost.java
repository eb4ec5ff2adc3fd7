/*
 * Keeps the view for each widget id and routes updates to those views on the main thread. The
 * first host built with a context creates the shared static DXWidgetService and registers its
 * receivers, and later hosts reuse it. createView builds a view through the overridable
 * newHostView, records it under its id and fills it with the service's current RemoteViews.
 * sendViewsUpdate and sendProviderChanged post messages to a HostHandler on the main looper, which
 * calls back updateView or onProviderChanged to look up the view and apply the change.
 */
package com.nd.hilauncherdev.dxwidget;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.nd.hilauncherdev.dxwidget.config.DebugConfig;

import java.util.HashMap;

public class DXWidgetHost {
    Handler handler;
    Context context;

    public static DXWidgetService service;
    
    /**
     * Maps each widget id (boxed Integer) to its DXWidgetHostView, and every access synchronizes
     * on the map itself.
     */
    final HashMap views = new HashMap();

    public DXWidgetHost(Context context) {
        if (context != null) {
            this.context = context;
            handler = new HostHandler(this, context.getMainLooper());

            // The service is static, so only the first host with a non-null context creates it and
            // registers its receivers.
            if (service == null) {
                service = new DXWidgetService(this.context, this);
                service.registerReceivers();
            }
        }
    }

    public void stopListening() {
        service.sendInitialBroadcasts();
    }

    public int getWidgetCount() {
        return service.allocateAppWidgetId();
    }

    public boolean bindWidgetId(int appWidgetId, ComponentName provider) {
        return service.bindAppWidgetId(appWidgetId, provider);
    }

    public DXWidgetProviderInfo getProviderInfo(int appWidgetId) {
        return service.getAppWidgetInfo(appWidgetId);
    }

    public int getWidgetUid(int appWidgetId) {
        return service.getAppWidgetVersion(appWidgetId);
    }

    public final DXWidgetHostView createView(Context context, int appWidgetId,
            DXWidgetProviderInfo appWidget) {
        DXWidgetHostView view = newHostView(context, appWidgetId, appWidget);
        synchronized (views) {
            // The view is registered before its first update so later messages for this id reach
            // it; an earlier view with the same id is replaced in the map.
            views.put(appWidgetId, view);
        }
        view.updateAppWidget(service.getAppWidgetViews(appWidgetId));
        return view;
    }

    protected DXWidgetHostView newHostView(Context context, int appWidgetId, DXWidgetProviderInfo appWidget) {
        return new DXWidgetHostView(context, appWidgetId, appWidget);
    }

    /**
     * Posts new RemoteViews for the widget to the main thread.
     * 
     * @param appWidgetId The AppWidget instance for which to set the RemoteViews.
     * @param views The RemoteViews object to send.
     */
    public void sendViewsUpdate(int appWidgetId, RemoteViews views) {
        // HostHandler reads what 1 as a views update and what 2, used below, as a provider change.
        Message msg = handler.obtainMessage(1);
        msg.arg1 = appWidgetId;
        msg.obj = views;
        msg.sendToTarget();
    }

    /**
     * Posts the changed provider info of the widget to the main thread.
     * 
     * @param appWidgetId The AppWidget instance whose provider changed.
     * @param info The new provider info.
     */
    public void sendProviderChanged(int appWidgetId, DXWidgetProviderInfo info) {
        Message msg = handler.obtainMessage(2);
        msg.arg1 = appWidgetId;
        msg.obj = info;
        msg.sendToTarget();
    }

    protected void onProviderChanged(int appWidgetId, DXWidgetProviderInfo info) {
        DXWidgetHostView v;
        synchronized (views) {
            v = (DXWidgetHostView) views.get(appWidgetId);
        }
        // Ids with no view created through createView are ignored.
        if (v != null) {
            v.updateProviderInfo(info);
        }
    }

    void updateView(int appWidgetId, RemoteViews views) {
        DXWidgetHostView v;
        synchronized (this.views) {
            v = (DXWidgetHostView) this.views.get(appWidgetId);
        }
        if(DebugConfig.enabled)Log.i("DXWidgetHost", "updateAppWidgetView    appWidgetId = " + appWidgetId);
        if (v != null) {
            if(DebugConfig.enabled)Log.i("DXWidgetHost", "updateAppWidgetView     got its view   appWidgetId = " + appWidgetId);
            v.updateAppWidget(views);
        }
    }
}
