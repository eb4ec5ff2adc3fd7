package com.daldato.pandora;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.daldato.pandora.core.PandoraHub;

/**
 * Entry of the Pandora library in the host: creates the hub that loads APKs. In full-feature mode
 * it also binds the Pandora host service (action PANDORA_HOST) through which loaded APKs start
 * services.
 */
public class PandoraLibrary {

	public static boolean isFullFeatureMode = false;
	public static IPandoraService mPandoraService;

	private static Context sContext;

	/**
	 * Only the first call takes effect; later calls return at once, even with a different
	 * fullFeatureMode.
	 */
	public static synchronized void initialize(Context context, boolean fullFeatureMode) {
		if (sContext != null) {
			return;
		}
		// Keeps the application context so an activity passed in is not held for the life of the
		// process.
		sContext = context.getApplicationContext();
		isFullFeatureMode = fullFeatureMode;
		PandoraHub.createSingleInstance(sContext, fullFeatureMode);
		if (fullFeatureMode) {
			// Limited to this app's own package, so the service is resolved only inside the host.
			Intent intent = new Intent(PandoraClientConstants.SVC_PANDORA_HOST).setPackage(sContext.getPackageName());
			sContext.bindService(intent, new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					// mPandoraService is null until this connection arrives and again after a
					// disconnect, so callers must check it.
					mPandoraService = IPandoraService.Stub.asInterface(service);
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					mPandoraService = null;
				}
			}, Context.BIND_AUTO_CREATE);
		}
	}

	public static PandoraHub peekInstance() {
		return PandoraHub.peekInstance();
	}

	public static String getPackageName() {
		// Null before initialize.
		return sContext == null ? null : sContext.getPackageName();
	}

	public static int getVersionCode() {
		// 0 before initialize, and also when the package lookup fails.
		if (sContext == null) {
			return 0;
		}
		try {
			return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
