/*
 * Four kinds of selectable edit entry; EditSelectableItem defaults to APP.
 */
package com.nd.hilauncherdev.launcher.edit.item;

public enum EditItemType {
    APP,
    APPINFOLDER,
    SHORTCUT91,
    MYPHONE
}
