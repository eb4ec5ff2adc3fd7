package com.nd.hilauncherdev.kitset.resolver;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One grid cell: a resolved activity, its label, a subtitle shown only when owner.useLargeIcons is
 * set, and an icon cached after first load.
 */
final class ResolveItem16 {
    final ResolverActivity16 owner;
    ResolveInfo info;
    CharSequence label;
    CharSequence subtitle;
    Drawable icon;

    ResolveItem16(ResolverActivity16 activity, ResolveInfo resolveInfo, CharSequence labelText, CharSequence subtitleText, Intent launchIntent) {
        this.owner = activity;
        this.info = resolveInfo;
        this.label = labelText;
        this.subtitle = subtitleText;
    }
}
