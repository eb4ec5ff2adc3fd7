/*
 * Comparator that orders ResolveInfo entries by the label of their activity, loaded through the
 * given PackageManager.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

class ShortcutLabelComparator implements Comparator {
    final PickShortcutActivity activity;
    private final PackageManager packageManager;

    ShortcutLabelComparator(PickShortcutActivity activity, PackageManager mgr) {
        this.activity = activity;
        this.packageManager = mgr;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareLabels((ResolveInfo) first, (ResolveInfo) second);
    }

    public int compareLabels(ResolveInfo first, ResolveInfo second) {
        // This is a plain String.compareTo, so the order is case-sensitive by UTF-16 code unit.
        // Both labels are loaded again on every comparison.
        return first.activityInfo.loadLabel(this.packageManager).toString().compareTo(second.activityInfo.loadLabel(this.packageManager).toString());
    }
}
