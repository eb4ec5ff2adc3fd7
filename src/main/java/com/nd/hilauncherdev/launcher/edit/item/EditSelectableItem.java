/*
 * Pairs an item with a ShortcutInfo, an EditItemType that defaults to APP, and a selected flag
 * that starts false.
 */
package com.nd.hilauncherdev.launcher.edit.item;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class EditSelectableItem extends EditItem {
    public EditItemType type2 = EditItemType.APP;
    public ShortcutInfo appInfo;
    public boolean selected = false;
}
