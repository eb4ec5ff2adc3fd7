/*
 * Item filter that accepts only while the count fixed at construction is above zero, so 0 or any
 * negative count rejects.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.config.ItemFilter;

/**
 * Accepts only when the count is positive.
 */
class CountFilter implements ItemFilter {
	
	final AppDataFactory model;
	
	private final int count;

	CountFilter(AppDataFactory appModel, int count) {
		model = appModel;
		this.count = count;
	}

	@Override
	public boolean accept() {
		return count > 0;
	}
}
