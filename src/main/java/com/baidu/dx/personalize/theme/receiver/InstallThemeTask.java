/*
 * Carries an APT path and install type to PandaSpaceThemeReceiver.installTheme, so the install
 * runs on the cached executor instead of inside the receiving call.
 */
package com.baidu.dx.personalize.theme.receiver;

/**
 * 安装APT包
 * 
 * 
 */
class InstallThemeTask implements Runnable {
	final PandaSpaceThemeReceiver receiver;

	String path;
	String type;

	public InstallThemeTask(PandaSpaceThemeReceiver receiver, String path,
			String type) {
		super();
		this.receiver = receiver;
		this.path = path;
		this.type = type;
	}

	@Override
	public void run() {
		receiver.installTheme(path, type);
	}

}
