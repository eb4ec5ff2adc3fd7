package com.bd.launcher.module.update;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.webconnect.ServiceState;

/**
 * The launcher's self-updater through the update client: the user's check and a check asked from a
 * menu open the update dialog; the periodic check (false) updates silently.
 */
public class DefaultUpdateManager implements ServiceState {

	private final BaiduUpdateIntentFactory agent;

	/**
	 * Private; instances come only from createUpdater.
	 */
	private DefaultUpdateManager(BaiduUpdateIntentFactory agent) {
		this.agent = agent;
	}

	public static ServiceState createUpdater(Context context, Handler handler) {
		return new DefaultUpdateManager(BaiduUpdateIntentFactory.getInstance(context, handler));
	}

	@Override
	public void checkForUpdate() {
		agent.checkUpdate(false);
	}

	@Override
	public void checkForUpdate(boolean profile) {
		// True (the user's or a menu's check) opens the update dialog, the same as
		// checkForUpdate(); false is the periodic check and updates silently.
		if (profile) {
			agent.checkUpdate(false);
		} else {
			agent.silentUpdate();
		}
	}
}
