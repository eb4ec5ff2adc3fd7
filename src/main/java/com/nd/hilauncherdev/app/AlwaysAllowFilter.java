/*
 * Item filter whose accept always returns true; the DxDataMigrator passed to the constructor is
 * kept in a package-visible field.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.config.ItemFilter;

/**
 * Always allow.
 */
class AlwaysAllowFilter implements ItemFilter {
	
	final DxDataMigrator owner;

	AlwaysAllowFilter(DxDataMigrator dataMigrator) {
		owner = dataMigrator;
	}

	@Override
	public boolean accept() {
		return true;
	}
}
