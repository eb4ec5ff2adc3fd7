/*
 * Base broadcast receiver for the system switch views. It builds one IntentFilter covering wifi,
 * bluetooth, connectivity, ringer, airplane mode, location providers, sync, a rotation setting,
 * the switch toggle action, USB mass storage, media mount, vibrate setting and a shortcut refresh
 * action. Each broadcast is forwarded to the subclass's handleBroadcast. The owner registers the
 * receiver with the filter from getIntentFilter and must unregister the same instance.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

public abstract class SystemSwitchToggleReceiver extends HiBroadcastReceiver {
	
	/**
     * Register for intents
     */
    private IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
    
    public SystemSwitchToggleReceiver() {
    	intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Actions given as literal strings match only broadcasts sending exactly these action
        // names. Devices that never send them simply deliver nothing for them.
        intentFilter.addAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
        intentFilter.addAction("com.android.huawei.AUTOROTATE_ACTION_SETTING_CHANGED");
        intentFilter.addAction(SystemToggler.systemToggleAction);
        intentFilter.addAction(Intent.ACTION_UMS_CONNECTED);
        intentFilter.addAction(Intent.ACTION_UMS_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        
        intentFilter.addAction("android.media.VIBRATE_SETTING_CHANGED");
        intentFilter.addAction("com.daldato.dxhome.REFRESH_SHORTCUT_UI");
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		// All filtering by action is left to the subclass.
		handleBroadcast(context, intent);
	}

	/**
	 * Returns the filter instance itself, which the activity and the widget pass to
	 * registerReceiver.
	 */
	public IntentFilter getIntentFilter() {
	    return intentFilter;
	}
	
	/**
	 * When registered without a handler, this is called on the main thread.
	 */
	protected abstract void handleBroadcast(Context context, Intent intent);
	
}
