/*
 * Runs the widget server as an Android service. Creating the service initializes the launcher
 * widget host, every bind returns one shared binder, and each start request tells the host to stop
 * listening. The static launcher starts the service by action.
 */
package com.daldato.launcher2.dxwidget;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.nd.hilauncherdev.dxwidget.DXLauncherWidgetHost;

public class WidgetServerService extends Service {
    /**
     * Built when the service object is constructed, before onCreate runs. The same instance is
     * returned to every client that binds.
     */
    private DXWidgetServiceStub binder = new WidgetServiceBinder(this);

    /**
     * Starts this service through its action, restricted to the caller's own package.
     */
    public static void launchWidgetServer(Context ctx) {
        Intent intent = new Intent();
        intent.setAction("com.daldato.dxhome.dxwidget.WidgetServerService");
        // Naming a package makes the intent explicit, which startService requires for service
        // intents from Android 5.0 onward.
        intent.setPackage(ctx.getPackageName());
        ctx.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        DXLauncherWidgetHost.init(getApplicationContext());
        // The service enters the foreground only on API 16 and below, using notification id 100
        // and an empty Notification.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            startForeground(100, new Notification());
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // getInstance depends on the init call in onCreate, which the platform always runs before
        // delivering a start request.
        DXLauncherWidgetHost.getInstance().stopListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }
}
