/*
 * Holds one row of ResolveListAdapter: either a resolved activity or a downloadable recommendation
 * whose state and progress the adapter and its click listener update.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public final class ResolveItem {

    final ResolveListAdapter owner;

    ResolveItem(ResolveListAdapter ra, ResolveInfo ri,
                CharSequence title, CharSequence pkgName,
                Intent pInfo, boolean isDonwloadable,
                CharSequence u, CharSequence h) {
        owner = ra;
        // Every item starts at state 6, which falls into the click listener's download branch.
        state = 6;
        resolveInfo = ri;
        label = title;
        packageName = pkgName;
        intent = pInfo;
        downloadable = isDonwloadable;
        url = u;
        hint = h;
    }

    ResolveInfo resolveInfo;

    CharSequence label;

    CharSequence packageName;

    public CharSequence description;

    Drawable icon;

    Intent intent;

    public boolean downloadable;

    public int state;

    public int progress;

    /**
     * For the recommendation, url holds the icon URL and hint the download URL, as set by
     * addExtraItem.
     */
    public CharSequence url;

    public CharSequence hint;
}
