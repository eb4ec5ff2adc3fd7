package com.nd.hilauncherdev.kitset.resolver;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One list row: a resolved activity with its label and optional subtitle, an icon cached after
 * first load, and, for extra intents only, the intent to launch.
 */
final class ResolveItem14 {
    final ResolverActivity14 owner;
    ResolveInfo info;
    CharSequence label;
    CharSequence subtitle;
    Drawable icon;
    Intent intent;

    ResolveItem14(ResolverActivity14 paramResolverActivity14, ResolveInfo paramResolveInfo, CharSequence paramCharSequence1, CharSequence paramCharSequence2, Intent paramIntent) {
        this.owner = paramResolverActivity14;
        this.info = paramResolveInfo;
        this.label = paramCharSequence1;
        this.subtitle = paramCharSequence2;
        this.intent = paramIntent;
    }
}
