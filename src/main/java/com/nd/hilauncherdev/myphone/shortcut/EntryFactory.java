/*
 * Builds the shortcut entry for one EntryType, given a context.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

interface EntryFactory {

    public ShortcutInfo createEntry(Context context);

}
