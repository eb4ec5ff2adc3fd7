/*
 * Parses a component string with ThemeManager and appends the result to a list; a null list or an
 * unparseable string adds nothing, and duplicates are not checked.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.ComponentName;

import com.nd.hilauncherdev.theme.manager.ThemeManager;

import java.util.List;

public class ComponentListHelper {

    public static void addComponent(String component, List<ComponentName> componentList) {
        if (componentList == null)
            return;
        ComponentName cn = ThemeManager.getInstance().parseComponent(component);
        if (cn == null)
            return;
        componentList.add(cn);
    }
}
