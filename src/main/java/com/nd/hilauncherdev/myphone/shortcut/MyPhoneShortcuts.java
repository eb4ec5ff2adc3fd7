/*
 * Builds launcher shortcut entries for built-in tools and finds the one that matches a component.
 * findEntries walks the entry types in a fixed order; with no component it collects an entry from
 * every factory, and with one it stops at the first type whose class name equals the component's.
 * Each factory calls back into a create method here, which sets icon, title, an intent aimed at
 * the type's class in the context's package, the component taken from that intent, and item type
 * 2012. Every create method constructs a new ShortcutInfo, so no factory returns null.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class MyPhoneShortcuts {

    /**
     * With no component every type matches, so the list holds five entries in check order: flow
     * monitoring, cleaner, backup, theme shop, privacy zone.
     */
    public static List getEntries(Context context) {
        return findEntries(context, null);
    }

    /**
     * 未指定组件或类名匹配时添加该类型的入口；指定了组件且匹配时返回 true，结束查找
     */
    private static boolean addIfMatches(List list, ComponentName component,
                                        String className, Context context, EntryType entryType, boolean close) {
        // className is only dereferenced when a component is given, and findEntries has already
        // returned null if that name was null.
        if (component == null
                || className.equals(entryType.getClassName())) {
            ShortcutInfo entry = entryType.getFactory().createEntry(
                    context);
            if (entry != null) {
                list.add(entry);
            }
            // Returning true only for a given component makes findEntries stop at the first match;
            // with no component the walk always goes on.
            if (component != null) {
                return true;
            }
        }
        return false;
    }

    private static List findEntries(Context context,
                                    ComponentName component) {
        String className = null;
        if (component != null) {

            className = component.getClassName();
            // A component without a class name yields null rather than an empty list.
            if (className == null) {
                return null;
            }
        }

        List list = new ArrayList();

        // Example: for the class com.nd.hilauncherdev.myphone.backup.MyBackupActivity, the first
        // two checks fail, the backup check adds the backup entry and returns a one-item list.
        if (addIfMatches(list, component, className, context, EntryType.FLOW_MONITORING, true)) {
            return list;
        }
        if (addIfMatches(list, component, className, context, EntryType.RUNNING, true)) {
            return list;
        }
        if (addIfMatches(list, component, className, context, EntryType.BACKUP, true)) {
            return list;
        }
        if (addIfMatches(list, component, className, context, EntryType.THEME_SHOP, false)) {
            return list;
        }
        if (addIfMatches(list, component, className, context, EntryType.PRIVACY_ZONE, true)) {
            return list;
        }

        // Reached for a component that matches no type, giving an empty list, or when no component
        // was given.
        return list;
    }

    public static ShortcutInfo getEntryForIntent(Context context, Intent intent) {
        if (intent != null) {
            // An intent without a component reaches findEntries with null, which lists every
            // entry, so the flow monitoring entry comes back first.
            return getEntryForComponent(context, intent.getComponent());
        }
        return null;
    }

    public static ShortcutInfo getEntryForComponent(Context context, ComponentName component) {
        // A null or empty list, meaning an unnamed or unknown class, gives null.
        List list = findEntries(context, component);
        if (list != null && list.size() > 0) {
            return (ShortcutInfo) list.get(0);
        }
        return null;
    }

    static ShortcutInfo createMyCleanerEntry(Context context) {
        ShortcutInfo myCleanerEntry = new ShortcutInfo();
        myCleanerEntry.icon = IconBitmapLoader.resolveItemIcon(myCleanerEntry, null,
                "com_nd_hilauncherdev_myphone_mycleaner_mycleaneractivity");
        myCleanerEntry.title = context.getText(R.string.mycleaner_title_name);

        Intent intent = new Intent();
        // The target is the same class name the RUNNING type matches on, in the context's own
        // package.
        intent.setClassName(context, EntryType.RUNNING.getClassName());

        myCleanerEntry.intent = intent;
        // Taken from the intent so the entry's component names exactly the class set above.
        myCleanerEntry.componentName = myCleanerEntry.intent.getComponent();
        myCleanerEntry.itemType = 2012;
        return myCleanerEntry;
    }

    static ShortcutInfo createBackupEntry(Context context) {
        ShortcutInfo backupEntry = new ShortcutInfo();
        backupEntry.icon = IconBitmapLoader.resolveItemIcon(backupEntry, null,
                "com_nd_hilauncherdev_myphone_backup_mybackupactivity");
        backupEntry.title = context.getText(R.string.myphone_backup);

        Intent intent = new Intent();
        intent.setClassName(context, EntryType.BACKUP.getClassName());

        backupEntry.intent = intent;
        backupEntry.componentName = backupEntry.intent.getComponent();
        backupEntry.itemType = 2012;
        return backupEntry;
    }

    public static ShortcutInfo createThemeShopEntry(Context context) {
        ShortcutInfo themeShopEntry = new ShortcutInfo();
        themeShopEntry.icon = IconBitmapLoader.resolveItemIcon(
                themeShopEntry, null,
                "com_nd_android_pandahome2_manage_shop_themeshopmainactivity");
        themeShopEntry.title = context
                .getText(R.string.theme_shop_v2_app_name);

        Intent intent = new Intent();
        intent.setClassName(context, EntryType.THEME_SHOP.getClassName());

        themeShopEntry.intent = intent;
        themeShopEntry.componentName = themeShopEntry.intent.getComponent();
        themeShopEntry.itemType = 2012;
        return themeShopEntry;
    }


    /**
     * Gives a bare entry with no icon, title or intent, but never null, so findEntries still adds
     * it.
     */
    public static ShortcutInfo createPrivacyZoneEntry(Context context) {
        return new ShortcutInfo();
    }

    public static ShortcutInfo createFlowMonitoringEntry(Context context) {
        ShortcutInfo flowMonitoringEntry = new ShortcutInfo();

        flowMonitoringEntry.icon = IconBitmapLoader.resolveItemIcon(flowMonitoringEntry,
                null, "com_nd_hilauncherdev_myphone_nettraffic_flowmonitoringactivity");
        flowMonitoringEntry.title = context.getText(R.string.myflow_monitoring);

        Intent intent = new Intent();
        intent.setClassName(context, EntryType.FLOW_MONITORING.getClassName());
        flowMonitoringEntry.intent = intent;

        flowMonitoringEntry.componentName = flowMonitoringEntry.intent
                .getComponent();
        flowMonitoringEntry.itemType = 2012;
        return flowMonitoringEntry;
    }

    /**
     * 是否电池管理快捷方式
     */
    public static boolean isBatteryEntry(ShortcutInfo entry) {
        if (entry == null || entry.componentName == null) {
            return false;
        }
        // Matches by class name only, ignoring the component's package.
        return "com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity".equals(entry.componentName.getClassName());
    }
}
