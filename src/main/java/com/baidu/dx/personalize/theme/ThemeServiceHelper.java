/*
 * Static helper that runs each theme apply as one bind, call and unbind cycle over a single shared
 * LocalThemeServiceConnection.
 */
package com.baidu.dx.personalize.theme;

import android.content.Context;
import android.content.Intent;

public class ThemeServiceHelper {
	private static LocalThemeServiceConnection connection;

	private static void bindThemeService(Context context) {
		if (connection == null) {
			try {
				// The connection's own connectService also binds and waits when no proxy has
				// arrived yet, so the apply below doesn't rely on this bind finishing.
				connection = new LocalThemeServiceConnection(context);
				Intent intent = new Intent(context, LocalThemeService.class);
				context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private static void unbindThemeService(Context context) {
		if (connection != null) {
			try {
				context.unbindService(connection);
				connection = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void applyTheme(Context context,String pkg,boolean showToast) {
		bindThemeService(context);
		if (connection != null) {
			connection.applyTheme(pkg,showToast);
		}
		// Unbinding right after the call clears the shared field, so the next apply builds a new
		// connection.
		unbindThemeService(context);
	}
	
	public static void applyThemeWithFlags(Context context,String pkg,boolean isRestartProcess,boolean showToast) {
		bindThemeService(context);
		if (connection != null) {
			connection.applyThemeWithFlags(pkg,isRestartProcess,showToast);
		}
		unbindThemeService(context);
	}

}
