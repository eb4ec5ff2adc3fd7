/*
 * Handler bound to the main looper that turns DXWidgetHost messages into calls on that host. Code
 * 1 carries a widget id and RemoteViews for updateView, code 2 carries an id and
 * DXWidgetProviderInfo for onProviderChanged, and other codes are ignored.
 */
package com.nd.hilauncherdev.dxwidget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

class HostHandler extends Handler {
    final DXWidgetHost host;

    public HostHandler(DXWidgetHost host, Looper mainLooper) {
        super(mainLooper);
        this.host = host;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                host.updateView(msg.arg1, (RemoteViews) msg.obj);
                break;
            case 2:
                host.onProviderChanged(msg.arg1, (DXWidgetProviderInfo) msg.obj);
                break;
        }
    }
}
