/*
 * Builds the flow monitoring shortcut entry through MyPhoneShortcuts.createFlowMonitoringEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class FlowMonitoringEntryFactory implements EntryFactory {
    @Override
    public ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createFlowMonitoringEntry(context);
    }
}
