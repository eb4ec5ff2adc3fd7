package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.config.ItemFilter;

/**
 * Runs after the old home's drawer data has been migrated: the old files go once the desktop's
 * data has been migrated too.
 */
class MigrationListener implements ItemFilter {

    final DxDataMigrator owner;

    MigrationListener(DxDataMigrator owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept() {
        // The result of the deletion is not checked.
        owner.deleteLegacyFiles();
        // Always accepts.
        return true;
    }
}
