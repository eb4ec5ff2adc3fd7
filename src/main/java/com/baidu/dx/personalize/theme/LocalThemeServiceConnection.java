/*
 * Client-side connection that binds LocalThemeService and holds the ILocalThemeService obtained in
 * onServiceConnected. Each apply first calls connectService, which binds if no proxy is held and
 * then polls for up to three seconds for the callback. The call is dropped when no proxy arrives
 * or when it throws RemoteException.
 */
package com.baidu.dx.personalize.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

/**
 * 本地主题使用AIDL回调连接
 */
public class LocalThemeServiceConnection implements ServiceConnection {

	private ILocalThemeService service = null;
	private Context context;

	public LocalThemeServiceConnection(Context context) {
		this.context = context;
		// The field is still null here, so construction always starts DownloadServerService.
		if (service == null) {
			context.startService(new Intent(context,
					DownloadServerService.class));
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		service = null;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		try {
			// asInterface returns the stub itself in the same process and a proxy otherwise.
			service = LocalThemeServiceStub.asInterface(iBinder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void applyTheme(String pkg,boolean showToast) {
		if (connectService()) {
			if (service != null) {
				try {
					service.applyTheme(pkg, showToast);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void applyThemeWithFlags(String pkg, boolean isRestartProcess,boolean showToast) {
		if (connectService()) {
			if (service != null) {
				try {
					service.applyThemeWithFlags(pkg, isRestartProcess,showToast);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isConnected() {
		try{
			if (service != null) {
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	public synchronized boolean connectService() {
		boolean result = true;
		if (!isConnected()) {
			try {
				Intent intent = new Intent(context, LocalThemeService.class);
				// A false result means the service couldn't be bound; connectService then returns
				// false without waiting.
				result = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
				long ct = System.currentTimeMillis();
				if (result) {
					// 最多等待3秒连接
					do {
						// Spins on isConnected, which turns true once onServiceConnected stores
						// the proxy.
						if (isConnected()) {
							return true;
						}
					} while ((System.currentTimeMillis() - ct) < 3000);
					return false;
				}
			} catch (Exception e) {
				// On any exception the binding is undone and the result is false; a failing unbind
				// is ignored.
				e.printStackTrace();
				result = false;
				try {
					context.unbindService(this);
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

}
