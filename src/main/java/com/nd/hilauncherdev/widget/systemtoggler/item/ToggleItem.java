/*
 * Base Toggleable for grid tiles: it holds a ShortcutInfo and keys itself by that shortcut's
 * Intent action, with empty enable and disable for subclasses to override.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;

import com.nd.hilauncherdev.app.Toggleable;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class ToggleItem implements Toggleable {

    protected ShortcutInfo getAction;

    public ToggleItem(ShortcutInfo info) {
        this.getAction = info;
    }

    @Override
    public void enable(Context context, int flag) {
    }

    @Override
    public void disable(Context context, int flag) {
    }

    /**
     * Needs getAction and its intent to be non-null; in the grid, each tile's Intent is built from
     * its action string, so the key is that string.
     */
    @Override
    public String getKey() {
        return getAction.intent.getAction();
    }

    /**
     * Matches any Toggleable with the same key, whatever its class; a null key on this item makes
     * the comparison throw.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Toggleable)) {
            return false;
        }
        Toggleable item = (Toggleable) o;
        if (getKey().equals(item.getKey())) {
            return true;
        }
        return false;
    }

}
