/*
 * Delayed retry task for IconMaskTextView: it reloads and counts an attempt only while the icon is
 * still missing, then always invalidates the view.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

/**
 * IconMaskTextView加载处理
 * 
 */
class IconMaskTextViewUpdater implements Runnable {
	
	final IconMaskTextView view;
	
	IconMaskTextViewUpdater(IconMaskTextView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		// recheck
		if (null == view.icon) {
			view.reloadIcon();
			view.retryCount++;
		}
		view.invalidate();
	}
	
}
