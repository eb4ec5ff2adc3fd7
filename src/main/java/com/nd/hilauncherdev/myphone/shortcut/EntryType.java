/*
 * Pairs each built-in shortcut with the activity class name it opens and the factory that builds
 * its entry. MyPhoneShortcuts matches a component's class name against getClassName, and its entry
 * builders also use that name as their intent target. The constants follow the order in which
 * findEntries checks them.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;

enum EntryType {

    FLOW_MONITORING(
            "com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity",
            new FlowMonitoringEntryFactory()),
    RUNNING("com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity",
            new MyCleanerEntryFactory()),
    BACKUP("com.nd.hilauncherdev.myphone.backup.MyBackupActivity",
            new BackupEntryFactory()),
    THEME_SHOP(ThemeShopMainActivity.class.getName(),
            new ThemeShopEntryFactory()),
    PRIVACY_ZONE("com.nd.hilauncherdev.privatezone.EntranceActivity",
            new PrivacyZoneEntryFactory());

    private EntryType(String className, EntryFactory factory) {
        this.className = className;
        this.factory = factory;
    }

    /**
     * Compared with a component's class name to pick this type.
     */
    private String className;

    /**
     * Called to build the entry once this type is chosen.
     */
    private EntryFactory factory;

    public EntryFactory getFactory() {
        return factory;
    }

    public String getClassName() {
        return className;
    }
}
