/*
 * Listens for the add-web-app broadcast and puts a matching item into the launcher's drawer.
 * register and unregister use the registered flag under the object's lock, so repeated calls of
 * either one do nothing. onReceive reads the new row id, makes sure the launcher's model loader is
 * set up and commits pending drawer changes. It then builds a type 3 DrawerItem whose launch
 * intent opens the class named by the web app's pkg inside the launcher's own package.
 */
package com.nd.hilauncherdev.webapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastRegistry;
import com.nd.hilauncherdev.webapp.data.WebApp;

public class WebAppAddReceiver implements BroadcastCallback{

	private Launcher launcher;
	private BroadcastRegistry receiverManager;
    private boolean registered = false;

    public WebAppAddReceiver(Launcher launcher, BroadcastRegistry receiverManager) {
        this.receiverManager = receiverManager;
        this.launcher = launcher;
    }
	/**
	 * Intents are ignored unless they carry an _id extra other than -1.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		final long _id = intent.getLongExtra("_id", -1);
		if (_id != -1) {
			launcher.initModelLoader();
			DrawerMainView view = (DrawerMainView) launcher
					.getDrawerView();
			// With no drawer view the broadcast is dropped and nothing is added.
			if (view != null) {
				view.commitPending();
				long container = intent.getLongExtra("container", 0);
				// The web_app_info extra must be present; without it the lines below throw a
				// NullPointerException.
				WebApp webAppinfo = intent.getParcelableExtra("web_app_info");
				DrawerItem item=new DrawerItem();
				item.type = 3;
				// A narrowing cast, so an id above Integer.MAX_VALUE wraps to another value.
				item.itemId = (int) _id;
				item.containerId = container;
				Intent webIntent=new Intent("com.daldato.dxhome.WEB_APP_CLIENT");
				// The package is the launcher's own and the class name is the web app's pkg
				// string, so the intent's component is taken from that pair.
				webIntent.setClassName(launcher.getPackageName(), webAppinfo.pkg);
				// NEW_TASK lets the intent start from a non-activity context, and CLEAR_TOP reuses
				// an existing instance of that activity instead of stacking a new one.
				webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				webIntent.putExtra("extra_webapp_id",webAppinfo.pkg);
				item.intent=webIntent;
				item.componentName = item.intent.getComponent();
				item.webAppId = webAppinfo.pkg;
				item.title = webAppinfo.title.toString();
				item.modifiedTime = webAppinfo.modifiedTime;
				
				view.addAppItem(item);
			}
		}
	}

	/**
	 * 注册广播.
	 */
	public void register() {
        synchronized (this) {
            // Checking the flag under the lock keeps the callback from being registered twice with
            // the registry.
            if (!registered) {
            	receiverManager.registerReceiver(this, new IntentFilter("com.daldato.dxhome_ADD_WEBAPP"));
            	registered = true;
            }
        }
	}

	/**
	 * 取消注册广播.
	 */
	public void unregister() {
        synchronized (this) {
            // Only unregisters when registered, so a call before register does not reach the
            // registry.
            if (registered) {
            	receiverManager.unregisterReceiver(this);
            	registered = false;
            }
        }
	}

}
