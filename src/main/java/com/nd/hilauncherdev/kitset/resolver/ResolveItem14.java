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

    ResolveItem14(ResolverActivity14 activity, ResolveInfo resolveInfo, CharSequence labelText, CharSequence subtitleText, Intent launchIntent) {
        this.owner = activity;
        this.info = resolveInfo;
        this.label = labelText;
        this.subtitle = subtitleText;
        this.intent = launchIntent;
    }
}
