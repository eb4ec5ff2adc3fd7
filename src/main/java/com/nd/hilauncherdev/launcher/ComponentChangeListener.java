/*
 * Extends the app cache with two hooks. Component changes are forwarded to the preset app
 * components with a fixed false flag. Shortcut items get their icon, and a missing title, from the
 * cache entry of the activity they resolved to.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.app.PresetAppComponents;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;

public class ComponentChangeListener extends AppCache {
    public ComponentChangeListener(Context context) {
        super(context);
    }

    /**
     * The context and remove arguments are not passed on; the stored appContext and a literal
     * false are used instead.
     */
    @Override
    public void onComponentChanged(Context context, DragDropHandler launcherHelper, ComponentName componet, boolean remove) {
        PresetAppComponents.getInstance().onItemClick(appContext, launcherHelper, componet, false);
    }

    /**
     * Gives the item the icon (and, when it has none, the label) of the activity its intent
     * resolved to.
     */
    public void applyResolveInfo(ShortcutInfo info, ResolveInfo resolveInfo) {
        // The cache key is built from the resolved activity's package and class name, so two
        // shortcuts resolving to the same activity get the same cached icon.
        ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        info.iconBitmap = getIcon(component);
        if (info.title == null) {
            info.title = getTitle(component);
        }
    }
}
