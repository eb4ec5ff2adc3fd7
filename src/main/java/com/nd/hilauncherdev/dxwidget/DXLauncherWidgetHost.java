/*
 * Process-wide singleton host that makes DXLauncherAppWidgetHostView instances for its widgets.
 * init must run before getInstance, which returns null until then, and later calls to init are
 * ignored.
 */
package com.nd.hilauncherdev.dxwidget;

import android.content.Context;

public class DXLauncherWidgetHost extends DXWidgetHost {

    static DXLauncherWidgetHost instance = null;

    private DXLauncherWidgetHost(Context context) {
        super(context);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new DXLauncherWidgetHost(context.getApplicationContext());
        }
    }

    public static DXLauncherWidgetHost getInstance() {
        return instance;
    }

    @Override
    protected DXWidgetHostView newHostView(Context context, int hostId, DXWidgetProviderInfo info) {
        return new DXLauncherAppWidgetHostView(context, hostId, info);
    }
}
