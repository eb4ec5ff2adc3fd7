package com.nd.hilauncherdev.launcher;

/**
 * Whether the launcher still has an install prompt pending for a downloaded app; the drawer's
 * recommended apps clear it once the user starts the install.
 */
public class InstallConfig {

	/**
	 * Defaults to false. Not synchronized.
	 */
	private boolean promptPending;

	public boolean isPromptPending() {
		return promptPending;
	}

	public void setPromptPending(boolean promptPending) {
		this.promptPending = promptPending;
	}
}
