package com.baidu.dynamicloader.testplugin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The test plugin's service, driven by the host's PluginLoaderService through the plugin contract. */
public class EchoService extends Service {

    /**
     * Set by initContext, so a test can reach the instance the host created and check the contexts
     * and calls it received.
     */
    public static EchoService last;
    public Context pluginContext;
    public Context parentContext;
    public boolean created;
    public boolean destroyed;
    public String lastMessage;

    public void initContext(Context context) {
        pluginContext = context;
        last = this;
    }

    public void setParentContext(Context context) {
        parentContext = context;
    }

    @Override
    public void onCreate() {
        created = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getStringExtra gives null when the intent has no "message" extra, so lastMessage is null
        // then.
        lastMessage = intent.getStringExtra("message");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
